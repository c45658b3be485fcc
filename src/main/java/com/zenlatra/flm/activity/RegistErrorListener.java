/*
 * Volley error callback for RegistActivity that shows a plain SweetAlertDialog with one fixed
 * message; unlike the network error listener, it sets no title, type or confirm text.
 */
package com.zenlatra.flm.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegistErrorListener implements Response.ErrorListener {

  final RegistActivity activity;

  RegistErrorListener(RegistActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    new SweetAlertDialog(activity.context).setContentText("服务器开小差！").show();
  }
}
