/*
 * Volley error callback for FavorableActivity's request: it hides the loading dialog if it is
 * still up, then shows a warning dialog whatever the VolleyError was.
 */
package com.zenlatra.flm.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FavorableErrorListener implements Response.ErrorListener {

  final FavorableActivity activity;

  FavorableErrorListener(FavorableActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // The isShowing guard keeps a dialog that is already closed from being dismissed again.
    if (activity.loadingDialog.isShowing()) {
      activity.loadingDialog.dismiss();
    }
    new SweetAlertDialog(activity.context, SweetAlertDialog.WARNING_TYPE)
        .setTitleText("温馨提示：").setContentText("服务器开小差!")
        .setConfirmText("朕知道了").show();
  }
}
