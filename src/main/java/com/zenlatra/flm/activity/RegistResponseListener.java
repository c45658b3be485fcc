/*
 * Parses the SMS-code API's JSON reply into an AuthCode with Gson, copies its status and token
 * into the registration activity, and saves the token. It then updates the screen by errno. On 0
 * it either starts the countdown and enables the code, password and register inputs, or, if status
 * is false, resets the code button for a retry. The other recognised codes show a dialog or
 * restyle the code button.
 */
package com.zenlatra.flm.activity;

import android.graphics.Color;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.zenlatra.flm.R;
import com.zenlatra.flm.bean.AuthCode;
import com.zenlatra.flm.net.ToastUtil;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RegistResponseListener implements Response.Listener<String> {
    final RegistActivity activity;
    RegistResponseListener(RegistActivity activity){
        this.activity=activity;
    }
    @Override
    public void onResponse(String response) {
        parseResponse(response);
    }

    /** 短信验证的回调 */
    public void parseResponse(String response) {

        // Gson maps the raw JSON string directly onto AuthCode and its nested data object.
        AuthCode authCode = new Gson().fromJson(response, AuthCode.class);
        int errno = authCode.getErrno();
        activity.status = authCode.getData().isStatus();
        activity.authToken = authCode.getData().getToken();
        // The token is saved before errno is checked, so every parsed reply replaces the cached
        // token, error replies included.
        activity.preferences.edit().putString("token", activity.authToken).commit();

        if (errno == 0) {
            // errno 0 alone is not enough: status must also be true before the countdown starts
            // and the inputs are enabled.
            if (activity.status) {
                /** 验证码获取成功，开启计时器 */
                activity.countDownTimer.start();
                /** 设置密码输入框和Button可点击 */
                activity.authCodeEdit.setEnabled(true);
                activity.passwordEdit.setEnabled(true);
                activity.registButton.setEnabled(true);

            } else {
                /** 验证码获取失败 */
                ToastUtil.showToast(activity.context, "获取验证码失败!");
                // A false status resets the button to a clickable "重新获取" state with the grey
                // drawable.
                activity.authCodeButton.setText("重新获取");
                activity.authCodeButton.setClickable(true);
                activity.authCodeButton.setTextColor(Color.parseColor("#c9c9c9"));
                activity.authCodeButton.setBackgroundResource(R.drawable.btn_hui);
            }

        } else if (1 == errno || 40401 == errno) {
            /** 参数错误 || 无效手机号 */

        } else if (40301 == errno) {
            /** 该手机号码已被注册 */
            new SweetAlertDialog(activity.context, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("温馨提示：")
                    .setContentText("该手机号码已被注册!")
                    .setConfirmText("朕知道了")
                    .show();
            // Unlike the retry branches, this one keeps the button's text and clickability and
            // only changes its colour and background.
            activity.authCodeButton.setTextColor(Color.parseColor("#ff4400"));
            activity.authCodeButton.setBackgroundResource(R.drawable.btn_hong);

        } else if (40406 == errno) {
            /** 手机验证码验证失败 */
            if (activity.loadingDialog.isShowing()){
                activity.loadingDialog.dismiss();
            }
            new SweetAlertDialog(activity.context, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("温馨提示：")
                    .setContentText("手机验证码验证失败!")
                    .setConfirmText("朕知道了")
                    .show();
            // The same retry reset as the false-status branch, so the user can request a new code.
            activity.authCodeButton.setText("重新获取");
            activity.authCodeButton.setClickable(true);
            activity.authCodeButton.setTextColor(Color.parseColor("#c9c9c9"));
            activity.authCodeButton.setBackgroundResource(R.drawable.btn_hui);


        } else if (41706 == errno) {
            /** 短信发送失败 */
            new SweetAlertDialog(activity.context, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("温馨提示：")
                    .setContentText("短信发送失败!")
                    .setConfirmText("朕知道了")
                    .show();

        } else if (50000 == errno) {
            /** 服务器开小差 */
            new SweetAlertDialog(activity.context, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("温馨提示：")
                    .setContentText("服务器开小差!")
                    .setConfirmText("朕知道了")
                    .show();

        }

    }
}
