/*
 * Builds the home screen: a drawer with a login or register header, a row of shortcut buttons, a
 * city summary and a house list inside a scroll view whose toolbar fades in as the user scrolls.
 * onCreate reads flags and the cached position from MyApplication.cacheSp and wires the views
 * through initViews. If the network is up, loadHomeData sends a GET request, and HomeDataCallback
 * writes the response back into the package-visible fields and the preferences. Without a network
 * the shortcuts are disabled and a warning dialog is shown instead. Drawer menu taps go to
 * DrawerMenuListener, which reads isLoggedIn and reuses the shared intent field.
 */
package com.zenlatra.flm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.zenlatra.flm.activity.LoginActivity;
import com.zenlatra.flm.activity.LookHouseActivity;
import com.zenlatra.flm.activity.MapLookHouseActivity;
import com.zenlatra.flm.activity.MessageActivity;
import com.zenlatra.flm.activity.RegistActivity;
import com.zenlatra.flm.activity.SearchActivity;
import com.zenlatra.flm.activity.SwitchCityActivity;
import com.zenlatra.flm.adapter.HomeListAdapter;
import com.zenlatra.flm.bean.HomeModle;
import com.zenlatra.flm.common.ActivityStackManager;
import com.zenlatra.flm.common.ApiUrls;
import com.zenlatra.flm.common.MyApplication;
import com.zenlatra.flm.net.DataHelper;
import com.zenlatra.flm.net.HttpHelper;
import com.zenlatra.flm.net.NetworkUtils;
import com.zenlatra.flm.ui.LoadingDialog;
import com.zenlatra.flm.view.TranslucentScrollView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener,TranslucentScrollView.OnScrollChangedListener{
    /**
     * Set to this in onCreate; HomeDataCallback and DrawerMenuListener also reach it through the
     * activity.
     */
    Context context;

    private View rootView;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private ImageView searchButton;
    private RelativeLayout messageLayout;
    private RelativeLayout cityLayout;
    private ImageView lookHouseButton;
    private ImageView mapLookHouseButton;


    /**
     * Read once from the "Islogin" preference in onCreate and not refreshed by this class; it
     * drives the drawer header and DrawerMenuListener's routing.
     */
    boolean isLoggedIn;
    TextView regionNameText;
    TextView totalText;
    TextView averagePriceText;
    private View headerView;
    private ImageView headImage;
    private TextView nameText;
    private TextView registText;
    private TextView loginText;
    private ImageView dividerLine;
    ListView homeListView;
    HomeListAdapter houseAdapter;
    private DataHelper dataHelper;
    String token;

    private TranslucentScrollView scrollView;
    /**
     * Pixel sizes set by initDimens; their difference is the scroll distance over which the
     * toolbar fades in.
     */
    private float headerHeight;
    private float actionBarHeight;

    /**
     * Static so HomeDataCallback can log under the same tag.
     */
    static String logTag="HomeActivity";
    private String regionName;
    private String encodedRegionName;
    private String deviceId;
    private String requestUrl;
    private String latitude;
    private String longitude;
    /**
     * Holds the "cityid" preference until HomeDataCallback replaces it with the city id from the
     * response.
     */
    String cityId;
    /**
     * Preference flags that choose which query loadHomeData sends; isIntent wins when both are
     * set.
     */
    private boolean isLocation;
    private boolean isIntent;
    SharedPreferences prefs;
    String cityLongitude;
    String cityLatitude;
    /**
     * Created in onCreate and reused by DrawerMenuListener; onClick builds its own Intent instead.
     */
    Intent intent;
    ImageView cityPicImage;
    private String savedToken;

    private LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        // Has to come before setContentView; it drops the window title because the toolbar takes
        // its place.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootView = View.inflate(this, R.layout.activity_home, null);
        setContentView(rootView);
        // Registers with ActivityStackManager so the double back press can close it with
        // finishAll; onDestroy removes it again.
        ActivityStackManager.getInstance().pushActivity(HomeActivity.this);
        dataHelper=new DataHelper(HomeActivity.this);

        prefs = MyApplication.cacheSp;
        loadingDialog=new LoadingDialog(context);
        isLocation=prefs.getBoolean("Islocation",false);
        isIntent=prefs.getBoolean("isIntent",false);
        Log.i(logTag,"isLocation//////"+isLocation);
        savedToken=prefs.getString("token", "");
        isLoggedIn = prefs.getBoolean("Islogin", false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Starts fully transparent, which matches ratio 0 in onScrollChanged at scroll position 0.
        toolbar.setBackgroundColor(Color.argb(0, 0, 0, 0));
        setSupportActionBar(toolbar);

        initDimens();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle actionBarDrawerToggle=new ActionBarDrawerToggle(HomeActivity.this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        // Aligns the toggle icon with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        headerView = navigationView.getHeaderView(0);
        intent=new Intent();
        // Has to run before the network check, because it assigns the buttons disabled below,
        // stores the located position in prefs and sets deviceId, which loadHomeData puts into the
        // URL.
        initViews();
        if (!NetworkUtils.isNetworkConnected(context)) {
            searchButton.setEnabled(false);
            cityLayout.setEnabled(false);
            lookHouseButton.setEnabled(false);
            mapLookHouseButton.setEnabled(false);
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.setTitleText("温馨提示：")
                    .setContentText("请检查您的网络是否已连接!")
                    .setConfirmText("朕知道了")
                    .show();
        }else {
            loadHomeData();
        }
        // Listeners are set in both branches; disabled views deliver no clicks, so when offline
        // the shortcuts do nothing.
        setClickListeners();
        setupNavigationListener();
    }

    private void initDimens(){
        // getDimension returns pixels, the same unit as getScrollY in onScrollChanged.
        headerHeight = getResources().getDimension(R.dimen.dimen_300);
        actionBarHeight = getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
    }

    /**
     * Builds the home request from cached preferences only. It has three URL shapes: the city id
     * when isIntent is set, otherwise the region name, longitude and latitude when isLocation is
     * set, and otherwise the sign alone. The response is handled asynchronously by
     * HomeDataCallback.
     */
    private void loadHomeData() {
        regionName=prefs.getString("region_name", "");
        try {
            // Percent-encodes the region name as UTF-8 so spaces and non-ASCII characters survive
            // in the query string; longitude and latitude are appended as stored.
            encodedRegionName = URLEncoder.encode(regionName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        latitude=prefs.getString("latitude", "");
        longitude=prefs.getString("longitude", "");
        cityId=prefs.getString("cityid", "");
        Log.i(logTag, "cityid///" + cityId);
        if (isIntent) {
            cityId=prefs.getString("cityid", "");
            Log.i(logTag, "cityid///"+cityId);
            requestUrl= ApiUrls.mainApi+"/index?sign="+deviceId+"&city="+cityId;
        }else {
            if (isLocation) {
                requestUrl= ApiUrls.mainApi+"/index?sign="+deviceId+"&region_name="+encodedRegionName+"&longitude="+longitude+"&latitude="+latitude;
            }else {
                requestUrl= ApiUrls.mainApi+"/index?sign="+deviceId;
            }
        }
        Log.i("test", "URl////////////////" + requestUrl);
        // The helper is not kept, so results reach the screen only through HomeDataCallback.
        new HttpHelper<>(context, Request.Method.GET, requestUrl, HomeModle.class,null, new HomeDataCallback(this));
    }

    // Sizes the list to its full content height so it can sit inside the scroll view
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Before HomeDataCallback sets an adapter there is nothing to measure, so the height is
        // left as it is.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // Each row is built fresh with no recycled view and measured with spec 0
            // (unspecified), so it reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so there are count minus one of them: 3 rows of 100 px
        // with 2 px dividers give 300 + 2 * 2 = 304.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    private void initViews() {
        scrollView = (TranslucentScrollView) findViewById(R.id.scrollview);
        scrollView.setOnScrollChangedListener(this);
        headImage=(ImageView)headerView.findViewById(R.id.iv_head);
        nameText=(TextView)headerView.findViewById(R.id.tv_name);
        registText=(TextView)headerView.findViewById(R.id.but_regist);
        dividerLine=(ImageView)headerView.findViewById(R.id.iv_line);
        loginText=(TextView)headerView.findViewById(R.id.but_login);

        searchButton=(ImageView)rootView.findViewById(R.id.title_search);
        messageLayout=(RelativeLayout)rootView.findViewById(R.id.title_message);
        cityLayout=(RelativeLayout)rootView.findViewById(R.id.ll_city);
        lookHouseButton =(ImageView)rootView.findViewById(R.id.iv_zf);
        mapLookHouseButton=(ImageView)rootView.findViewById(R.id.iv_map_zf);
        cityPicImage=(ImageView)rootView.findViewById(R.id.city_pic);
        regionNameText=(TextView)rootView.findViewById(R.id.region_name);
        totalText=(TextView)rootView.findViewById(R.id.total);
        averagePriceText=(TextView)rootView.findViewById(R.id.average_price);
        homeListView=(ListView)rootView.findViewById(R.id.home_listview);
        // Keeps the list from taking focus away from the surrounding scroll view when its content
        // is filled.
        homeListView.setFocusable(false);

        // Copies the located position from MyApplication into prefs so that loadHomeData, which
        // reads only prefs, sends it; HomeDataCallback later overwrites latitude and longitude
        // with the city's values.
        if (isLocation) {
            regionName=MyApplication.city;
            prefs.edit().putString("region_name",regionName).commit();
            latitude=MyApplication.latitude;
            prefs.edit().putString("latitude", String.valueOf(latitude)).commit();
            longitude=MyApplication.longitude;
            prefs.edit().putString("longitude",String.valueOf(longitude)).commit();
        }
        // Logged in shows the avatar and the stored "number" and hides login and register; logged
        // out does the reverse.
        if (isLoggedIn) {
            headImage.setBackgroundResource(R.drawable.touxiang);
            loginText.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            registText.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(prefs.getString("number", ""));
        }else {
            headImage.setBackgroundResource(R.drawable.user_icon);
            nameText.setVisibility(View.GONE);
            loginText.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            registText.setVisibility(View.VISIBLE);
        }
        TelephonyManager telephonyManager=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        // deviceId becomes the sign parameter of the home request.
        deviceId=telephonyManager.getDeviceId();
    }

    private void setClickListeners() {
        searchButton.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        lookHouseButton.setOnClickListener(this);
        mapLookHouseButton.setOnClickListener(this);
        registText.setOnClickListener(this);
        loginText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This local Intent shadows the field, so clicks here never alter the one
        // DrawerMenuListener reuses.
        Intent intent=new Intent();
        // The register and login ids belong to views in the drawer header; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.title_search:
                intent.setClass(context,SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.title_message:
                intent.setClass(context,MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_city:
                intent.setClass(context,SwitchCityActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_zf:
                intent.setClass(context,LookHouseActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_map_zf:
                intent.setClass(context,MapLookHouseActivity.class);
                startActivity(intent);
                break;
            case R.id.but_regist:
                intent.setClass(context,RegistActivity.class);
                startActivity(intent);
                break;
            case R.id.but_login:
                intent.setClass(context,LoginActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // Fades the toolbar in to white as the header scrolls out of view
    @Override
    public void onScrollChanged(ScrollView scrollView, int l, int t, int oldl, int oldt) {
        float scrollY=scrollView.getScrollY();
        // With headerHeight 300 and actionBarHeight 56 the range is 244: scrollY 0 gives ratio 0
        // and a transparent bar, scrollY 122 gives ratio 0.5 and alpha 127, and scrollY 244 or
        // more gives ratio 1 and alpha 255.
        float headerlandRange=(headerHeight-actionBarHeight);
        // Math.max clamps the remaining fraction at 0 once the scroll passes the range, so the
        // ratio never goes above 1.
        float ratio =  1 - Math.max((headerlandRange - scrollY) / headerlandRange, 0f);
        toolbar.setBackgroundColor(Color.argb((int) (ratio * 255), 255, 255, 255));
    }

    private void setupNavigationListener() {
        navigationView.setNavigationItemSelectedListener(new DrawerMenuListener(this));
    }
    long lastBackPressTime = 0L;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores the auto-repeat events a held key produces.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // lastBackPressTime starts at 0, so the first press always shows the toast; a second
            // press within 2000 ms exits.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(this, "再按一次返回键退出" + getResources().getString(R.string.app_name),
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                // Closes every activity registered in ActivityStackManager, then sends the user to
                // the launcher's home screen.
                ActivityStackManager.getInstance().finishAll();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            // Returning true consumes the back key, so the default handling never finishes the
            // activity on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog that is still showing so it doesn't outlive the destroyed
        // activity.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        finish();
        ActivityStackManager.getInstance().finishActivity(this);
    }
}
