/*
 * Logs the user in with a phone number and password. onCreate inflates the layout into rootView,
 * binds and wires the views, takes the shared Volley queue and preferences, and pushes itself onto
 * ActivityStackManager. The login button checks the input and then adds a POST LoginRequest that
 * carries the device id; the reply and any error go to LoginResponseListener and
 * LoginErrorListener.
 */
package com.zenlatra.flm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.zenlatra.flm.R;
import com.zenlatra.flm.common.ActivityStackManager;
import com.zenlatra.flm.common.ApiUrls;
import com.zenlatra.flm.common.MyApplication;
import com.zenlatra.flm.net.ToastUtil;

/**
 * 登录页面，输入手机号和密码登录
 */

public class LoginActivity extends Activity implements View.OnClickListener{
    Context context;
    private View rootView;//缓存Activity的view
	private TextView registerText;//注册字样
	EditText phoneInput;
	private EditText passwordInput;//密码
	private Button loginButton;//登录按钮
	
	/**
	 * 登录需要的数据
	 */
    private StringRequest loginRequest;
    private RequestQueue requestQueue;//volley请求队列
    private ImageView closeButton;
    SharedPreferences prefs;
    
	String phone;
	String signinToken;
	String token;
	String userName;  //用户名
	String password;   //密码
	String uid;   //账号
	String uname;
	String avatar;
	static String TAG = LoginActivity.class.getSimpleName();   //LoginActivity
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The root view is inflated by hand and kept, so bindViews looks up every control through
		// rootView.
		rootView = View.inflate(this, R.layout.activity_login, null);
		setContentView(rootView);

		requestQueue = MyApplication.requestQueue;


		bindViews();//绑定控件
		setListeners();//设置监听
		// prefs is set after the views are wired but before any click, since the login path reads
		// the token from it.
		prefs = MyApplication.cacheSp;
		ActivityStackManager.getInstance().pushActivity(this);
	}
	
	private void bindViews() {
	    closeButton = (ImageView) rootView.findViewById(R.id.btn_login_close);
        registerText = (TextView) rootView.findViewById(R.id.intent_regist);
		loginButton = (Button) rootView.findViewById(R.id.btn_login);
		phoneInput= (EditText) rootView.findViewById(R.id.et_num);
		passwordInput = (EditText) rootView.findViewById(R.id.et_psw);
		// Focus changes on the phone field are handled by PhoneFocusListener, which holds this
		// activity.
		phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));
	}
	
	private void setListeners() {
		closeButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}
	
	
	/**
	 * 要实现的有登录，关闭，注册
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_login_close:
			ActivityStackManager.getInstance().popActivity();
			break;
		case R.id.intent_regist:
			Intent registIntent = new Intent(LoginActivity.this, RegistActivity.class);
	    	startActivity(registIntent);
		    break;
		case R.id.btn_login:
			userName = phoneInput.getText().toString();
			password= passwordInput.getText().toString();
			// Spaces are removed before the check, so a phone field of only spaces counts as
			// empty.
			if (userName.replaceAll(" ", "").equals("")) {
				ToastUtil.showToast(context, "用户名不能为空！");
			} else if (password.length() < 6) {
				// Only a minimum length of six is enforced; nothing here limits a password to
				// twelve characters.
				ToastUtil.showToast(context, "请输入6-12位的密码！");
			} else {
				// Catches a password of six or more spaces, which passes the length check but is
				// empty once the spaces are removed.
				if (userName.replaceAll(" ", "").equals("") || password.replaceAll(" ", "").equals("")) {
					ToastUtil.showToast(context, "用户名或密码为空!");
				} else {
					final TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE); 
					String deviceId = tm.getDeviceId(); 
					token = prefs.getString("token", "");
					loginRequest = new LoginRequest(this, Request.Method.POST, ApiUrls.signinApi, new LoginResponseListener(this),
                            new LoginErrorListener(this),deviceId);
					// The tag lets queued login requests be found, for example by
					// RequestQueue.cancelAll("POST_TAG").
					loginRequest.setTag("POST_TAG");
					requestQueue.add(loginRequest);
				}
			} 
			break;
		default:
			break;
		}
		
	}
	

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    ActivityStackManager.getInstance().finishActivity(this);
	} 
}
