package com.zenlatra.flm.net;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class ParamsStringRequest extends StringRequest {
    final HttpHelper helper;
    final Map params;

    ParamsStringRequest(HttpHelper helper, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.helper = helper;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
