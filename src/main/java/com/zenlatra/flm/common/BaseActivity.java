/*
 * Gives each subclass a title-less window, its own layout, bound views and registration with
 * ActivityStackManager.
 */
package com.zenlatra.flm.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * 所有Activity的基类，实现本类时，必须从getLayoutId获取当前页面Layout的ID，
 * 另外，必须在initViews中，实现当前页面的初始化；
 */
public abstract class BaseActivity extends Activity {
    private boolean initialized = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, since Android rejects window features requested
        // after content is set. Binding follows the layout so the views exist, and initViews runs
        // last so the bound fields are ready.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        //绑定布局资源
        ButterKnife.bind(this);
        ActivityStackManager.getInstance().pushActivity(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().finishActivity(this);
    }

    /**
     * 初始化页面资源
     */
    protected abstract void initViews();

    /**
     * 获取当前页面的布局文件
     */
    public abstract int getLayoutId();
}
