/*
 * A StringRequest whose form parameters come from a map given at construction. Volley calls
 * getParams when it builds the body and URL-encodes the entries, and it sends no body when the map
 * is null or empty.
 */
package com.zenlatra.flm.net;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class ParamsStringRequest extends StringRequest {
    final HttpHelper helper;
    final Map<String, String> params;

    ParamsStringRequest(HttpHelper helper, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        super(method, url, listener, errorListener);
        this.helper = helper;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
