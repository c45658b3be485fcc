package com.zenlatra.flm.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the login form as POST-style parameters built from the activity's fields.
 */
class LoginRequest extends StringRequest {
    final LoginActivity activity;
    final String sign;

    LoginRequest(LoginActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String sign) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.sign = sign;
    }

    /**
     * Volley calls this when it builds the body, so phone, token and password are read from the
     * activity at that time, while sign is fixed when the request is made.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", activity.userName);
        params.put("token", activity.token);
        params.put("passwd", activity.password);
        params.put("sign", sign);
        return params;
    }
}
