package com.zenlatra.flm.activity;

import cn.pedant.SweetAlert.d;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegistNetworkErrorListener implements Response.ErrorListener {

  final RegistActivity activity;

  RegistNetworkErrorListener(RegistActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    new d(activity.context, 3)
        .a("温馨提示：").b("请检查您的网络是否已连接!")
        .d("朕知道了").show();
  }
}
