package com.zenlatra.flm.activity;

import android.view.View;

import com.zenlatra.flm.net.PhoneValidator;
import com.zenlatra.flm.net.ToastUtil;

class PhoneFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    PhoneFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // userName is refreshed on every focus change, so the activity holds the trimmed input
        // even while focus stays in the field.
        activity.userName = activity.phoneInput.getText().toString().trim();
        // The check runs only when focus leaves the field, so typing is never interrupted.
        if (!hasFocus) {
            if (!PhoneValidator.isValidPhone(activity.userName)) {
                ToastUtil.showToast(activity.context, "手机号码输入有误或为空");
            }
        }
    }
}
