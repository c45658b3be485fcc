/*
 * Volley error callback for RegistActivity that shows a titled warning dialog asking the user to
 * check the network connection. It never inspects the VolleyError, so every kind of failure gets
 * the same message.
 */
package com.zenlatra.flm.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegistNetworkErrorListener implements Response.ErrorListener {

  final RegistActivity activity;

  RegistNetworkErrorListener(RegistActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    new SweetAlertDialog(activity.context, SweetAlertDialog.WARNING_TYPE)
        .setTitleText("温馨提示：").setContentText("请检查您的网络是否已连接!")
        .setConfirmText("朕知道了").show();
  }
}
