/*
 * Volley success callback for FavorableActivity. It parses the body into a Favor bean with Gson,
 * stores the returned token on the activity and in preferences, and then picks a UI action by
 * errno. On errno 0 it builds a FavorableAdapter from the data list and sets it on the list view.
 * Codes 41702, 40400, 40403, 40408 and 50000 show an alert dialog, while 1 and any unlisted code
 * change nothing on screen.
 */
package com.zenlatra.flm.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.zenlatra.flm.adapter.FavorableAdapter;
import com.zenlatra.flm.bean.Favor;

class FavorableResponseListener implements Response.Listener<String> {

  final FavorableActivity activity;

  FavorableResponseListener(FavorableActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String response) {
    handleFavorResponse(response);
  }

  public void handleFavorResponse(String response) {
    if (activity.loadingDialog.isShowing()) {
      activity.loadingDialog.dismiss();
    }

    Gson gson = new Gson();
    Favor p = gson.fromJson(response, Favor.class);
    // The token is read and saved before errno is checked, so it is stored for error responses
    // too; p and getData must both be non-null here or this throws.
    int errno = p.getErrno();
    activity.token = p.getData().getToken();
    activity.prefs.edit().putString("token", activity.token).commit();
    if (0 == errno) {
      // A new adapter replaces the previous one on each successful response, so the list shows
      // only the latest data rather than appending to it.
      activity.adapter = new FavorableAdapter(p.getData().getList(), activity);
      activity.listView.setAdapter(activity.adapter);
    } else if (1 == errno) {

    } else if (41702 == errno) {
      if (activity.loadingDialog.isShowing()) {
        activity.loadingDialog.dismiss();
      }
      // Only this code uses ERROR_TYPE; every other error branch below uses WARNING_TYPE.
      new SweetAlertDialog(activity.context, SweetAlertDialog.ERROR_TYPE)
          .setTitleText("温馨提示：").setContentText("数据获取失败!")
          .setConfirmText("朕知道了").show();
    } else if (40400 == errno) {
      if (activity.loadingDialog.isShowing()) {
        activity.loadingDialog.dismiss();
      }
      new SweetAlertDialog(activity.context, SweetAlertDialog.WARNING_TYPE)
          .setTitleText("温馨提示：").setContentText("操作失败!")
          .setConfirmText("朕知道了").show();
    } else if (40403 == errno) {
      if (activity.loadingDialog.isShowing()) {
        activity.loadingDialog.dismiss();
      }
      new SweetAlertDialog(activity.context, SweetAlertDialog.WARNING_TYPE)
          .setTitleText("温馨提示：").setContentText("账号效验失败!")
          .setConfirmText("朕知道了").show();
    } else if (40408 == errno) {
      if (activity.loadingDialog.isShowing()) {
        activity.loadingDialog.dismiss();
      }
      new SweetAlertDialog(activity.context, SweetAlertDialog.WARNING_TYPE)
          .setTitleText("温馨提示：").setContentText("未登陆账号!")
          .setConfirmText("朕知道了").show();
    } else if (50000 == errno) {
      if (activity.loadingDialog.isShowing()) {
        activity.loadingDialog.dismiss();
      }
      new SweetAlertDialog(activity.context, SweetAlertDialog.WARNING_TYPE)
          .setTitleText("温馨提示：").setContentText("服务器开小差!")
          .setConfirmText("朕知道了").show();
    }
  }
}
