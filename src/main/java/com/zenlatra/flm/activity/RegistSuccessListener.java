/*
 * Volley success callback for RegistActivity. It parses the body into a Regist bean with Gson and
 * saves the returned token. On errno 0 it stores the new user's login state and profile in
 * preferences, opens HomeActivity and pops the activity stack. Codes 40301 and 40406 show warning
 * dialogs, while 1, 40401 and any other code do nothing more.
 */
package com.zenlatra.flm.activity;

import android.content.Intent;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.zenlatra.flm.HomeActivity;
import com.zenlatra.flm.bean.Regist;
import com.zenlatra.flm.common.ActivityStackManager;
import com.zenlatra.flm.net.ToastUtil;

class RegistSuccessListener implements Response.Listener<String> {

  final RegistActivity activity;

  RegistSuccessListener(RegistActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String response) {
    handleRegistResponse(response);
  }


  public void handleRegistResponse(String response) {
    Gson gson = new Gson();
    Regist p = gson.fromJson(response, Regist.class);
    int errno = p.getErrno();

    Log.i("RegistActivity", "msg////" + activity.lastCode);
    // The token is saved before errno is checked, so a failed registration still overwrites the
    // stored token; getData must be non-null here.
    activity.signupToken = p.getData().getToken();
    activity.preferences.edit().putString("token", activity.signupToken).commit();
    if (0 == errno) {
      ToastUtil.showToast(activity.context, "恭喜您已成功注册！");

      Regist.DataBean regist = p.getData();
      activity.uname = regist.getUser_info().getUname();
      activity.avatar = regist.getUser_info().getAvatar();
      activity.uid = regist.getUser_info().getUid();
      activity.userPhone = regist.getUser_info().getPhone();

      // Islogin, number, uid, uname and avatar are each committed separately and synchronously, so
      // all are stored before HomeActivity is started.
      activity.preferences.edit().putBoolean("Islogin", true).commit(); //登录状态
      activity.preferences.edit().putString("number", activity.userPhone).commit();
      activity.preferences.edit().putString("uid", activity.uid + "").commit();
      activity.preferences.edit().putString("uname", activity.uname).commit();
      activity.preferences.edit().putString("avatar", activity.avatar).commit();

      activity.startActivity(new Intent(activity, HomeActivity.class));
      ActivityStackManager.getInstance().popActivity();
    } else if (1 == errno) {

    } else if (40401 == errno) {

    } else if (40301 == errno) {
      new SweetAlertDialog(activity.context, SweetAlertDialog.WARNING_TYPE)
          .setTitleText("温馨提示：").setContentText("该手机号码已被注册!")
          .setConfirmText("朕知道了").show();
    } else if (40406 == errno) {
      new SweetAlertDialog(activity.context, SweetAlertDialog.WARNING_TYPE)
          .setTitleText("温馨提示：").setContentText("手机验证码验证失败!")
          .setConfirmText("朕知道了").show();
    }
  }
}
