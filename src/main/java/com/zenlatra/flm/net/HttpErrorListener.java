/*
 * Passes Volley failures to the owning HttpHelper with a null response, so handleResponse takes
 * its failure branch and reports errno -1.
 */
package com.zenlatra.flm.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HttpErrorListener implements Response.ErrorListener {
    final HttpHelper helper;

    HttpErrorListener(HttpHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        helper.handleResponse(null, error);

    }
}
