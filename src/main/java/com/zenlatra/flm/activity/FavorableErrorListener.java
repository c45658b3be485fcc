package com.zenlatra.flm.activity;

import cn.pedant.SweetAlert.d;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FavorableErrorListener implements Response.ErrorListener {

  final FavorableActivity activity;

  FavorableErrorListener(FavorableActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // Close the loading dialog first, so no loading indicator stays up after a failed request.
    if (activity.loadingDialog.isShowing()) {
      activity.loadingDialog.dismiss();
    }
    new d(activity.context, 3)
        .a("温馨提示：").b("服务器开小差!")
        .d("朕知道了").show();
  }
}
