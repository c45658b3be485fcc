/*
 * Shows the user's coupons in a ListView and offers sharing through ShareSDK's OnekeyShare.
 * onCreate builds the view, registers the activity with ActivityStackManager, prepares the loading
 * dialog, request queue and preferences, and then calls requestFavorable. requestFavorable shows
 * the dialog and queues a Volley GET. The GET carries the uid, the device ID as the sign parameter
 * and the token, and its result goes to FavorableResponseListener or FavorableErrorListener. The
 * back button pops the activity off the stack, and onDestroy closes the dialog, cancels the
 * request and removes the activity from the manager.
 */
package com.zenlatra.flm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.zenlatra.flm.R;
import com.zenlatra.flm.adapter.FavorableAdapter;
import com.zenlatra.flm.common.ActivityStackManager;
import com.zenlatra.flm.common.ApiUrls;
import com.zenlatra.flm.common.MyApplication;
import com.zenlatra.flm.ui.LoadingDialog;

public class FavorableActivity extends Activity implements View.OnClickListener {
    private View rootView;
    private ImageView backButton;// 返回按钮
    FavorableAdapter adapter;// 优惠券列表适配器
    ListView listView;// 优惠券列表
    Context context;
    // 引用全局的SharedPreferences数据
    SharedPreferences prefs;
    private String uid;// 用户iD
    String token;// 用户标识

    // 创建网络请求队列
    private RequestQueue requestQueue;
    LoadingDialog loadingDialog; // 自定义进度对话框
    private StringRequest favorableRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call has to come before setContentView, because window features cannot be requested
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
        this.context = this;// 获取上下文环境

        // Views are found through rootView, so initViews only works after this inflation.
        rootView = View.inflate(this, R.layout.activity_favorable, null);// 将activity_favorable对应的布局文件转化为一个view对象
        setContentView(rootView);// 将口关联到Activity
        ShareSDK.initSDK(this);// 初始化分享操作
        ActivityStackManager.getInstance().pushActivity(this);
        // The dialog, the queue and the preferences are all read by requestFavorable, so they must
        // be set before it runs at the end of onCreate.
        loadingDialog = new LoadingDialog(context);
        requestQueue = MyApplication.requestQueue;
        // 初始化全局的SharedPreferences数据
        prefs = MyApplication.cacheSp;
        // 初始化当前Activity的视图
        initViews();
        // 请求优惠券
        requestFavorable();
    }

    /**
     * 请求相关的优惠券信息
     */
    private void requestFavorable() {

        // 打开正在加载对话框
        loadingDialog.show();
        // 获取当前设备的DeviceID
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the READ_PHONE_STATE permission and can return null, in which case
        // string concatenation puts the text "null" into the sign parameter.
        String deviceId = tm.getDeviceId();

        // 初始化用户登录的信息
        token = prefs.getString("token", "");
        uid = prefs.getString("uid", "");

        // 创建请求对象
        String url = ApiUrls.couponApi + "?uid=" + uid + "&sign=" + deviceId + "&token=" + token;
        // The logged URL leaves out the token parameter that the real request carries.
        Log.i("FavorableActivity", "Url、、、、" + ApiUrls.couponApi + "?uid=" + uid + "&sign=" + deviceId);
        // 发起请求
        favorableRequest = new StringRequest(Request.Method.GET, url, new FavorableResponseListener(this), new
                FavorableErrorListener
                (this));
        // The tag groups this request, so it can also be cancelled through RequestQueue.cancelAll
        // with the same tag.
        favorableRequest.setTag("GET_TAG");
        requestQueue.add(favorableRequest);
    }

    private void initViews() {
        // 初始化页面控件
        backButton = (ImageView) rootView.findViewById(R.id.youhui_back);
        backButton.setOnClickListener(this);
        listView = (ListView) rootView.findViewById(R.id.favo_listview);
    }

    //优惠券返回事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.youhui_back:
                // Leaving the screen goes through the stack manager rather than a direct finish
                // call.
                ActivityStackManager.getInstance().popActivity();
                break;

            default:
                break;
        }

    }


    /**
     * 实现分享功能
     */
    public void share() {
        // ShareSDK.initSDK in onCreate must have run before this share sheet is built and shown
        // with this activity.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("房价飞涨，我来降温，注册就送5000购房优惠");
        // text是分享文本
        oks.setText("安居宝-花钱少，房源多，买房尽在掌握(点击跳转到注册页)");
        // imageUrl是分享图片的网络地址
        oks.setImageUrl("http://images.example/icon/logo.png");
        // url是分享的链接
        oks.setUrl("http://web.example:8090/login/wap/signup");
        // comment是我对这条分享的评论
        oks.setComment("请输入评论内容");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://web.example:8090/login/wap/signup");
        // 启动分享GUI
        oks.show(this);
    }


    /**
     * 当前Activity销毁的时候取消网络获取数据的请求
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭正在加载的dialog
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // 取消请求
        favorableRequest.cancel();
        ActivityStackManager.getInstance().finishActivity(this);
    }


}
