/*
 * Splash screen. On create it registers with ActivityStackManager, takes the shared cache
 * preferences and a PreferenceHelper store, and schedules WelcomeLocationRunnable to run 600 ms
 * later. Each onResume reads the "First" flag, which defaults to true, then loads and attaches the
 * fade animation. The end of that animation is handled by SplashAnimationListener.
 */
package com.zenlatra.flm.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenlatra.flm.R;
import com.zenlatra.flm.common.ActivityStackManager;
import com.zenlatra.flm.common.MyApplication;
import com.zenlatra.flm.common.PreferenceHelper;

public class WelcomeActivity extends Activity {

    private View rootView;
    /**
     * 当前Activity
     */
    Context context;
    static int splashDelay = 1500;
    /**
     * dialog
     */
    Dialog dialog;
    /**
     * 欢迎界面的动画
     */
    private Animation fadeAnimation;
    /**
     * 本地缓存数据
     */
    SharedPreferences appPrefs;
    /**
     * 用于管理偏好设置，缓存在本地
     */
    private SharedPreferences localPrefs;
    /**
     * 是否第一次登录
     */
    boolean isFirstLaunch;
    /**
     * 开始延迟
     */
    private Runnable delayedStart = new WelcomeLocationRunnable(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.activity_welcome, null);
        setContentView(rootView);

        context = this;

        ActivityStackManager.getInstance().pushActivity(this);

        appPrefs = MyApplication.cacheSp;

        localPrefs = new PreferenceHelper(context).getPreferences();

        // The Handler is bound to the main thread's looper, so the runnable runs on the UI thread
        // after 600 ms.
        new Handler().postDelayed(delayedStart, 600L);
    }

    @Override
    protected void onResume() {
        // The animation is set up on every resume, before the framework's onResume.
        startFadeAnimation();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 启动动画
     */
    final void startFadeAnimation() {
        /** 读取是否首次启动 */
        isFirstLaunch = localPrefs.getBoolean("First", true);
        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        rootView.setAnimation(fadeAnimation);

        /** 绑定监听 */
        fadeAnimation.setAnimationListener(new SplashAnimationListener(this));
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before teardown so its window does not outlive the activity.
        if (null != dialog) {
            dialog.dismiss();
        }
        super.onDestroy();

        // Removes this activity from the stack manager it joined in onCreate.
        ActivityStackManager.getInstance().finishActivity(this);
    }

}
