package com.zenlatra.flm.activity;

import android.content.Intent;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.zenlatra.flm.HomeActivity;
import com.zenlatra.flm.bean.LoginUserInfo;
import com.zenlatra.flm.common.ActivityStackManager;

class LoginResponseListener implements Response.Listener<String> {
    final LoginActivity activity;
    LoginResponseListener(LoginActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onResponse(String response) {
        parseLoginResult(response);
    }
    /**
     * Reads errno and the token from the reply, then stores user data or reports an error.
     */
    public void parseLoginResult(String data) {
        Gson gson =new Gson();
        LoginUserInfo loginUserInfo =gson.fromJson(data, LoginUserInfo.class);
        int errno = loginUserInfo.getErrno();
        // The token is stored before errno is checked, so even a failed login refreshes it.
        activity.signinToken=loginUserInfo.getData().getToken();
        activity.prefs.edit().putString("token", activity.signinToken).commit();


        if (errno == 0) {
            // 存取必要的用户信息
            LoginUserInfo.DataBean dataBean = loginUserInfo.getData();
            activity.uname = dataBean.getUser_info().getUname();
            activity.avatar = dataBean.getUser_info().getAvatar();
            activity.uid = dataBean.getUser_info().getUid();
            activity.phone=dataBean.getUser_info().getPhone() ;
            Log.i("syso","uid="+activity.uid);

            activity.prefs.edit().putBoolean("Islogin", true).commit();
            activity.prefs.edit().putString("number", activity.phone).commit();
            // uid is appended to "" so it is saved as a string.
            activity.prefs.edit().putString("uid", activity.uid + "").commit();
            activity.prefs.edit().putString("uname", activity.uname).commit();
            activity.prefs.edit().putString("avatar", activity.avatar).commit();
            Log.i(activity.TAG, "uid///" + activity.uid + "");

            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
            // Only after the home screen is started is this screen popped from the stack, so the
            // user cannot go back to the login form.
            ActivityStackManager.getInstance().popActivity();

        } else if (41702 == errno) {
            new SweetAlertDialog(activity.context, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("温馨提示：")
                    .setContentText("数据获取失败!")
                    .setConfirmText("朕知道了")
                    .show();
        } else if (1 == errno) {
            // errno 1 and 40401 are only logged, so the user gets no message for them, and any
            // errno not listed here is ignored silently.
            Log.i(activity.TAG, "errno=1  内部出错");
        } else if (40401 == errno) {
            Log.i(activity.TAG, "errno=40401  表单验证错误");
        } else if (40402 == errno) {
            new SweetAlertDialog(activity.context, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("温馨提示：")
                    .setContentText("帐号已被封!")
                    .setConfirmText("朕知道了")
                    .show();
        } else if (40407 == errno) {
            new SweetAlertDialog(activity.context, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("温馨提示：")
                    .setContentText("输入的账号或密码有误!")
                    .setConfirmText("朕知道了")
                    .show();
        }

    }

}
