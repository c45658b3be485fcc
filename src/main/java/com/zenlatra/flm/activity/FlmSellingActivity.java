/*
 * Lists houses for one city and one rc_id in a vertical RecyclerView. onCreate wires the views,
 * the adapter and the back listener. Each onResume re-reads the city from preferences and rc_id
 * from the launching Intent, then calls loadHouses. loadHouses clears the previous rows and sends
 * a GET through HttpHelper, whose result goes to FlmSellingResponseListener with this activity.
 */
package com.zenlatra.flm.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlatra.flm.R;
import com.zenlatra.flm.adapter.LookHouseAdapter;
import com.zenlatra.flm.bean.LookHouseListBean;
import com.zenlatra.flm.common.ApiUrls;
import com.zenlatra.flm.common.MyApplication;
import com.zenlatra.flm.net.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class FlmSellingActivity extends AppCompatActivity {

    private LinearLayout backButton;
    RecyclerView recyclerView;
    LookHouseAdapter adapter;
    private String cityId;
    // 引用全局的SharedPreferences数据
    SharedPreferences prefs;
    String userToken;
    List<LookHouseListBean.ListBean> houseList = new ArrayList<>();
    //标题
    TextView titleView;
    //没有房源的提示
    TextView noHouseView;
    /**
     * A single space, not an empty string, is the default until a title is supplied.
     */
    String title = " ";
    //上一页面通过Intent传过来的rc_id
    private String rcId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flm_selling);
        prefs = MyApplication.cacheSp;
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = this.getIntent();
        // An empty string is used when no city has been stored under "cityid".
        cityId = prefs.getString("cityid", "");
        // If the Intent has no "rc_id" extra, rcId is null and string concatenation sends the text
        // "null" in the query.
        rcId = intent.getStringExtra("rc_id");
        loadHouses();
    }

    private void loadHouses() {

        // Emptying the list first keeps a resume from showing the old rows next to the new
        // response.
        if (houseList != null && !houseList.isEmpty()) {
            houseList.clear();
            adapter.notifyDataSetChanged();
        }
        new HttpHelper<LookHouseListBean>(this, com.android.volley.Request.Method.GET, ApiUrls.seeUrl
                + "city=" + cityId + "&rc_id=" + rcId, LookHouseListBean.class, null, new
                FlmSellingResponseListener(this));
    }

    /**
     * This must run in onCreate, before the first onResume calls loadHouses and may use the
     * adapter.
     */
    private void initViews() {
        noHouseView = (TextView) findViewById(R.id.tvflmselling_nohouse);
        titleView = (TextView) findViewById(R.id.title);
        backButton = (LinearLayout) findViewById(R.id.flmdirect_list_back);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_flmdirect);
        // 创建线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // 设置其布局管理器——能将数据显示方式设置为ListView的布局样式
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // 创建列表适配器
        adapter = new LookHouseAdapter(this, recyclerView);
        // 返回键
        backButton.setOnClickListener(new FlmSellingBackListener(this));
    }
}
