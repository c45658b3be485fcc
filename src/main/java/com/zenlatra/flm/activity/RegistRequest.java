/*
 * Volley string request for RegistActivity whose form body is built from the activity's fields at
 * the moment Volley asks for it.
 */
package com.zenlatra.flm.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class RegistRequest extends StringRequest {

  final RegistActivity activity;

  RegistRequest(RegistActivity activity, int method, String url, Response.Listener<String> listener,
      Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
    this.activity = activity;
  }


  @Override
  protected Map<String, String> getParams() {
    // The phone, password, verification code, device id and token values are read from the
    // activity when Volley calls this, so they must be set before the request is sent;
    // signup_source is always "1".
    HashMap<String, String> params = new HashMap<>();
    params.put("phone", activity.phone);
    params.put("passwd", activity.password);
    params.put("phonevcode", activity.authCode);
    params.put("sign", activity.deviceId);
    params.put("token", activity.token);
    params.put("signup_source", "1");
    return params;
  }
}
