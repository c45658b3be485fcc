package com.zenlatra.flm.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener implements Response.ErrorListener {
    final LoginActivity activity;

    LoginErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every Volley failure, whether a timeout, a server error or no connection, shows the same
        // network check message.
        new SweetAlertDialog(activity.context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("温馨提示：")
                .setContentText("请检查您的网络是否已连接!")
                .setConfirmText("朕知道了")
                .show();
    }
}
