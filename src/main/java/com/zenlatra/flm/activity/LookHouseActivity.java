/*
 * Lists houses for the city id cached under "cityid" and lets the user narrow them through four
 * drop-down filter tabs (area, price, mianji, style). onCreate builds the views, wires the
 * listeners, then calls loadHouses with the base URL; the response goes to
 * LookHouseResponseCallback together with the request type. Tapping a tab marks it in the four
 * selected flags, opens one shared PopupWindow under the tab bar, and fills its list with that
 * tab's options, showing that tab's index as the current choice. The option lists, indexes and
 * flags are package-visible state that the helper listener classes share with this activity.
 */
package com.zenlatra.flm.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenlatra.flm.R;
import com.zenlatra.flm.adapter.FilterOptionAdapter;
import com.zenlatra.flm.adapter.LookHouseAdapter;
import com.zenlatra.flm.bean.LookHouseListBean;
import com.zenlatra.flm.common.ApiUrls;
import com.zenlatra.flm.common.MyApplication;
import com.zenlatra.flm.net.HttpHelper;
import com.zenlatra.flm.net.PhoneValidator;

import java.util.ArrayList;
import java.util.List;

public class LookHouseActivity extends AppCompatActivity implements View.OnClickListener {
    View rootView;
    RecyclerView recyclerView;
    /**
     * Replaced by a new empty list on every non-"load" request, so callers must not keep an old
     * reference expecting it to grow.
     */
    List<LookHouseListBean.ListBean> houseList = new ArrayList<>();
    LookHouseAdapter houseAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager layoutManager;
    private Button topButton;
    private String cityId;
    /**
     * Option lists for the four filter tabs. They are emptied before each non-"load" request and
     * shown in the popup when their tab is tapped.
     */
    List<LookHouseListBean.FilterNavsBean.NormalBean.OptionBean> areaOptions = new ArrayList<>();
    List<LookHouseListBean.FilterNavsBean.NormalBean.OptionBean> priceOptions = new ArrayList<>();
    List<LookHouseListBean.FilterNavsBean.NormalBean.OptionBean> mianjiOptions = new ArrayList<>();
    List<LookHouseListBean.FilterNavsBean.NormalBean.OptionBean> styleOptions = new ArrayList<>();
    /**
     * Position of the current choice in each option list. It is passed to FilterOptionAdapter when
     * that tab opens; each starts at 0.
     */
    int areaIndex = 0;
    int priceIndex = 0;
    int mianjiIndex = 0;
    int styleIndex = 0;
    private LinearLayout listChooseLayout;
    private ImageView areaImageView;
    private ImageView priceImage;
    private ImageView mianjiImage;
    private ImageView styleImage;

    private LinearLayout areaLayout;
    private LinearLayout priceLayout;
    private LinearLayout mianjiLayout;
    private LinearLayout styleLayout;
    private LinearLayout backLayout;
    private LinearLayout searchLayout;
    SharedPreferences prefs;
    TextView chooseFirst;
    TextView chooseSecond;
    TextView chooseThird;
    TextView chooseForth;
    /**
     * After any tab click exactly one of these is true, and highlightSelectedFilter tests them in
     * the order area, price, mianji, style.
     */
    boolean areaSelected;
    boolean priceSelected;
    boolean mianjiSelected;
    boolean styleSelected;
    String filterQuery = "";
    PopupWindow popupWindow;
    private View popupView;
    ListView popupListView;
    private View popupOutView;
    private FilterOptionAdapter optionAdapter;
    String baseUrl;
    String token;
    String nextPageUrl;
    boolean filterActive;
    private ImageView noHouseImage;
    TextView noHouseText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(LookHouseActivity.this)
                .inflate(R.layout.activity_look_house, null);
        setContentView(rootView);
        prefs = MyApplication.cacheSp;
        cityId = prefs.getString("cityid", "");
        // initViews must run before bindClickListeners, because the listeners are attached to the
        // layout fields that initViews assigns.
        initViews();
        bindClickListeners();
        // With no cached city the default "" leaves the URL ending in "city=".
        baseUrl = ApiUrls.propertiesUrl + "city=" + cityId;
        // An empty type is not "load", so the first request starts from empty house and option
        // lists.
        loadHouses(baseUrl,"");
    }

    /**
     * With type "load" the current house list and filter options are kept. Any other value,
     * including "", clears the four option lists and starts a new house list before the GET
     * request goes out. The callback receives the type, so it can tell the two cases apart.
     */
    void loadHouses(String url, final String type) {
        Log.i("test", "===url====" + url);

        if (!type.equals("load")) {
            clearOptions();
            houseList = new ArrayList<>();
        }
        new HttpHelper<LookHouseListBean>(this, Request.Method.GET, url, LookHouseListBean.class, null,
                new LookHouseResponseCallback(this, type));
    }

    private void clearOptions() {
        if (areaOptions != null) {
            areaOptions.clear();
        }
        if (priceOptions != null) {
            priceOptions.clear();
        }
        if (mianjiOptions != null) {
            mianjiOptions.clear();
        }
        if (styleOptions != null) {
            styleOptions.clear();
        }
    }

    private void bindClickListeners() {
        backLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        mianjiLayout.setOnClickListener(this);
        styleLayout.setOnClickListener(this);
        topButton.setOnClickListener(this);
    }

    private void initViews() {
        backLayout = (LinearLayout) rootView.findViewById(R.id.lookhouse_back);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.houselist_search);
        noHouseImage = (ImageView) rootView.findViewById(R.id.img_nohouse);
        noHouseText = (TextView) rootView.findViewById(R.id.tv_nohouse);

        areaLayout = (LinearLayout) rootView.findViewById(R.id.area_layout);
        priceLayout = (LinearLayout) rootView.findViewById(R.id.price_layout);
        mianjiLayout = (LinearLayout) rootView.findViewById(R.id.mianji_layout);
        styleLayout = (LinearLayout) rootView.findViewById(R.id.style_layout);
        listChooseLayout = (LinearLayout) rootView.findViewById(R.id.list_choose);

        areaImageView = (ImageView) rootView.findViewById(R.id.area_image);
        priceImage = (ImageView) rootView.findViewById(R.id.price_image);
        mianjiImage = (ImageView) rootView.findViewById(R.id.mianji_image);
        styleImage = (ImageView) rootView.findViewById(R.id.style_image);

        chooseFirst = (TextView) rootView.findViewById(R.id.choose_first);
        chooseSecond = (TextView) rootView.findViewById(R.id.choose_second);
        chooseThird = (TextView) rootView.findViewById(R.id.choose_third);
        chooseForth = (TextView) rootView.findViewById(R.id.choose_forth);

        //弹出布局
        popupView = View.inflate(this, R.layout.pop_lookhouse, null);
        popupListView = (ListView) popupView.findViewById(R.id.pop_listview);
        popupOutView = popupView.findViewById(R.id.pop_outview);
        // popupView is inflated once and reused by every PopupWindow that showFilterPopup creates,
        // so these listeners are set only once.
        popupListView.setOnItemClickListener(new FilterItemClickListener(this));
        popupOutView.setOnClickListener(new PopupDismissListener(this));

        topButton = (Button) rootView.findViewById(R.id.top);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        houseAdapter = new LookHouseAdapter(this, recyclerView);
        houseAdapter.setOnItemClickListener(new LookHouseItemClickListener(this));
        // Looked up on the activity rather than on rootView. This works only because
        // setContentView(rootView) has already run.
        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top:
                recyclerView.smoothScrollToPosition(0);
                break;
            case R.id.lookhouse_back:
                finish();
                break;
            case R.id.houselist_search:
                Intent intent = new Intent(LookHouseActivity.this, SearchActivity.class);
                intent.putExtra("cityid", cityId);
                startActivity(intent);
                break;
            // Each tab case sets its own flag and clears the other three before the popup opens,
            // because highlightSelectedFilter reads the flags during showFilterPopup.
            case R.id.area_layout:
                areaSelected = true;
                priceSelected = false;
                mianjiSelected = false;
                styleSelected = false;

                showFilterPopup();
                // The adapter is set after the popup is shown. This still takes effect because
                // popupListView lives inside the reused popupView.
                showOptions(areaOptions, areaIndex);

                break;
            case R.id.price_layout:
                areaSelected = false;
                priceSelected = true;
                mianjiSelected = false;
                styleSelected = false;

                showFilterPopup();
                showOptions(priceOptions, priceIndex);

                break;
            case R.id.mianji_layout:
                areaSelected = false;
                priceSelected = false;
                mianjiSelected = true;
                styleSelected = false;

                showFilterPopup();
                showOptions(mianjiOptions, mianjiIndex);

                break;
            case R.id.style_layout:
                areaSelected = false;
                priceSelected = false;
                mianjiSelected = false;
                styleSelected = true;

                showFilterPopup();
                showOptions(styleOptions, styleIndex);
                break;
            default:

                break;
        }
    }


    /**
     * A new adapter is built on every tap, so the highlighted index always matches the current
     * value of areaIndex, priceIndex and so on. A null list leaves the previous adapter in place.
     */
    private void showOptions(List<LookHouseListBean.FilterNavsBean.NormalBean.OptionBean> options, int index) {
        if (options != null) {
            optionAdapter = new FilterOptionAdapter(LookHouseActivity.this, options, index);
            popupListView.setAdapter(optionAdapter);
        }
    }

    /**
     * A new PopupWindow is created on every tab tap. It is as wide as the screen and anchored just
     * below listChooseLayout. The background drawable is what lets outside touches dismiss it on
     * older Android versions.
     */
    public void showFilterPopup() {
        popupWindow = new PopupWindow(popupView, PhoneValidator.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.pop_bcg_tran));
        popupWindow.showAsDropDown(listChooseLayout, 0, 0);

        highlightSelectedFilter();

        popupView.setOnTouchListener(new PopupOutsideTouchListener(this));
        // 设置popupWindow消失监听
        popupWindow.setOnDismissListener(new LookHouseDismissListener(this));

    }

    /**
     * Turns filterActive off and puts all four arrows back to the xl image.
     * highlightSelectedFilter only ever changes one icon, so an earlier highlight stays until this
     * runs.
     */
    final void resetFilterIcons() {
        if (filterActive) {
            filterActive = false;
        }
        areaImageView.setBackgroundResource(R.mipmap.xl);
        priceImage.setBackgroundResource(R.mipmap.xl);
        mianjiImage.setBackgroundResource(R.mipmap.xl);
        styleImage.setBackgroundResource(R.mipmap.xl);
    }

    /**
     * At most one icon turns to hxl. If no flag is set, nothing changes.
     */
    private void highlightSelectedFilter() {
        if (areaSelected) {
            areaImageView.setBackgroundResource(R.mipmap.hxl);
        } else if (priceSelected) {
            priceImage.setBackgroundResource(R.mipmap.hxl);
        } else if (mianjiSelected) {
            mianjiImage.setBackgroundResource(R.mipmap.hxl);
        } else if (styleSelected) {
            styleImage.setBackgroundResource(R.mipmap.hxl);
        }
    }
}
