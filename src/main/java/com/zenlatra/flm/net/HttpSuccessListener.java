/*
 * Passes Volley's success callback to HttpHelper by forwarding the body to handleResponse with a
 * null error, so parsing and alerts happen there.
 */
package com.zenlatra.flm.net;

import com.android.volley.Response;

class HttpSuccessListener implements Response.Listener<String> {
    final HttpHelper helper;

    HttpSuccessListener(HttpHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResponse(String response) {
        handleSuccess(response);
    }



    public void handleSuccess(String response) {
        helper.handleResponse(response, null);
    }
}
