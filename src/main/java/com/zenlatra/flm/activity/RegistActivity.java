/*
 * Registration screen. On create it binds the views, shares the app-wide request queue and cache
 * preferences, and prepares a 120-second countdown for the code button. Tapping the code button
 * checks the phone and sends a GET to the SMS API with the phone, device id and cached token.
 * RegistResponseListener then handles the reply through this activity's fields. Tapping register
 * re-reads the inputs, validates them in a fixed order, and posts a RegistRequest built from this
 * activity. The activity adds itself to ActivityStackManager on create and is removed again on
 * destroy.
 */
package com.zenlatra.flm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.zenlatra.flm.R;
import com.zenlatra.flm.common.ActivityStackManager;
import com.zenlatra.flm.common.ApiUrls;
import com.zenlatra.flm.common.MyApplication;
import com.zenlatra.flm.net.ButtonCountdownTimer;
import com.zenlatra.flm.net.PhoneValidator;
import com.zenlatra.flm.net.ToastUtil;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Most fields are package-private because listeners in this package read or write them. For
 * example, RegistResponseListener sets status and authToken and starts countDownTimer.
 */
public class RegistActivity extends Activity implements View.OnClickListener {
    private View rootView;
    Context context;
    EditText passwordEdit;
    private ImageButton closeButton;
    Button authCodeButton;
    Button registButton;
    private EditText phoneEdit;
    EditText authCodeEdit;
    SharedPreferences preferences;
    String phone;
    String authToken;
    String token;
    private String savedToken;
    String uname;
    String password;
    String avatar;
    String uid;
    String authCode;
    String deviceId;
    String signupToken;
    String lastCode;
    String userPhone;
    String errorMessage;
    private RequestQueue requestQueue;
    SweetAlertDialog loadingDialog;
    boolean status;
    ButtonCountdownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.activity_regist, null);
        setContentView(rootView);


        context = this;
        // The application's shared queue dispatches these requests; no queue is created here.
        requestQueue = MyApplication.requestQueue;

        initViews();
        preferences = MyApplication.cacheSp;
        // Listeners are attached only after preferences is assigned, because onClick reads the
        // cached token from it.
        setListeners();

        /** 倒计时2分钟，间隔1秒 */
        countDownTimer = new ButtonCountdownTimer(120000L, 1000L, authCodeButton);
        ActivityStackManager.getInstance().pushActivity(this);
    }

    private void initViews() {
        closeButton = (ImageButton) rootView.findViewById(R.id.btn_regist_close);
        authCodeButton = (Button) rootView.findViewById(R.id.btn_auth_code);
        registButton = (Button) rootView.findViewById(R.id.btn_regist);

        phoneEdit = (EditText) rootView.findViewById(R.id.et_num_regist);
        authCodeEdit = (EditText) rootView.findViewById(R.id.et_auth_code);
        passwordEdit = (EditText) rootView.findViewById(R.id.et_regist_psw);

        // These reads capture only the initial text. onClick reads every field again before using
        // it.
        password = passwordEdit.getText().toString();
        authCode = authCodeEdit.getText().toString();
        phone = phoneEdit.getText().toString();

        /** 设置验证中的dialog */
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        // The dialog is configured but not shown here. RegistResponseListener dismisses it if it
        // is showing when errno is 40406.
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        loadingDialog.setCancelable(true);
    }

    private void setListeners() {
        closeButton.setOnClickListener(this);
        authCodeButton.setOnClickListener(this);
        registButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_regist_close:
                // Closing goes through the stack manager rather than calling finish() directly.
                ActivityStackManager.getInstance().popActivity();
                break;
            case R.id.btn_auth_code:
                phone = phoneEdit.getText().toString();

                if (PhoneValidator.isValidPhone(phone)) {
                    TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    // The device id is sent as the sign parameter of the SMS request.
                    String imei = tm.getDeviceId();

                    savedToken = preferences.getString("token", "");
                    String url = ApiUrls.smsApi + "?phone=" + phone + "&sign=" + imei + "&token=" + savedToken;
                    Log.i("RegistActivity", "Url、、、、" + ApiUrls.smsApi);
                    // Both listeners receive this activity, so their results land in its fields.
                    StringRequest smsRequest = new StringRequest(Request.Method.GET, url, new RegistResponseListener(this), new RegistErrorListener(this));
                    /** 将请求添加到队列中 */
                    requestQueue.add(smsRequest);
                    break;
                } else {
                    // An invalid phone puts the code button back into its clickable "获取验证码" state
                    // so the user can try again.
                    ToastUtil.showToast(context, "请输入正确的手机号!");
                    authCodeButton.setText("获取验证码");
                    authCodeButton.setClickable(true);
                    authCodeButton.setTextColor(Color.parseColor("#ff6b70"));
                    authCodeButton.setBackgroundResource(R.drawable.btn_hong);
                    break;
                }
            /**
             * 提交注册
             */
            case R.id.btn_regist:
                phone = phoneEdit.getText().toString();
                password = passwordEdit.getText().toString();
                authCode = authCodeEdit.getText().toString();

                token = preferences.getString("token", "");
                deviceId = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();

                // Checks run in this order: empty phone, empty password, invalid phone, empty
                // code, then password length. replaceAll removes only spaces, so a phone of "   "
                // counts as empty and shows "请输入手机号!".
                if (phone.replaceAll(" ", "").equals("")) {
                    ToastUtil.showToast(context, "请输入手机号!");
                    break;

                } else if (password.replaceAll(" ", "").equals("")) {
                    ToastUtil.showToast(context, "请输入密码!");
                    break;
                }

                if (phone.replaceAll(" ", "").equals("") || !PhoneValidator.isValidPhone(phone)) {
                    ToastUtil.showToast(context, "请输入正确的手机号!");
                    break;

                } else if (authCode.replaceAll(" ", "").equals("")) {
                    ToastUtil.showToast(context, "请输入验证码!");
                    break;

                } else if (passwordEdit.getText().toString().length() < 6) {
                    ToastUtil.showToast(context, "请输入6-12位的密码!");
                    break;

                } else if (password.replaceAll(" ", "").equals("") || phone.replaceAll(" ", "").equals("")
                        || !PhoneValidator.isValidPhone(phone) || authCode.replaceAll(" ", "").equals("")
                        || passwordEdit.getText().toString().length() < 6) {

                    new SweetAlertDialog(context).setContentText("用户名或密码为空！").show();
                    return;
                }

                /** 自定义的Request */
                request = new RegistRequest(this, Request.Method.POST, ApiUrls.signupApi, new RegistSuccessListener(this), new RegistNetworkErrorListener(this));
                request.setTag("POST_TAG");
                requestQueue.add(request);
                break;
        }
    }

    private StringRequest request;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the stack manager after the framework's own teardown.
        ActivityStackManager.getInstance().finishActivity(this);
    }
}
