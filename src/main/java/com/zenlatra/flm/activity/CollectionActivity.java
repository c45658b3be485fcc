/*
 * Shows the user's saved house listings in a vertical RecyclerView. onCreate takes the shared
 * preferences and builds the list, its adapter and the back button once. Each onResume re-reads
 * uid and token and calls loadHouses, which empties any rows already shown and sends a GET through
 * HttpHelper. The parsed LookHouseListBean goes to CollectionDataListener together with this
 * activity, and the back button is handled by CollectionBackListener.
 */
package com.zenlatra.flm.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class CollectionActivity extends AppCompatActivity {

    private LinearLayout backButton;
    RecyclerView recyclerView;
    LookHouseAdapter adapter;
    // 引用全局的SharedPreferences数据
    SharedPreferences prefs;
    private String uid;
    String token;
    TextView noHouseView;
    List<LookHouseListBean.ListBean> houseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        // The preferences must be assigned before onResume, which reads uid and token from them on
        // every return to the screen.
        prefs = MyApplication.cacheSp;
        // 初始化视图
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the login values here rather than in onCreate means a login or logout done on
        // another screen is used on the next reload.
        uid = prefs.getString("uid", "");
        token = prefs.getString("token", "");
        loadHouses();
    }

    private void loadHouses() {
        // Each reload starts from an empty list, so returning to the screen does not add the new
        // response on top of the old rows.
        if (houseList != null && !houseList.isEmpty()) {
            houseList.clear();
            adapter.notifyDataSetChanged();
        }
        // The logged line shows the uid only and leaves out the token parameter.
        Log.i("syso", ApiUrls.collectUrl + "uid=" + uid);
        // 加载所有收藏的房源
        new HttpHelper<LookHouseListBean>(this, com.android.volley.Request.Method.GET, ApiUrls.collectUrl
                + "uid=" + uid + "&token=" + token, LookHouseListBean.class, null, new CollectionDataListener(this));
    }

    /**
     * The views must exist before onResume, because loadHouses calls adapter.notifyDataSetChanged
     * when the list is not empty.
     */
    private void initViews() {
        noHouseView = (TextView) findViewById(R.id.tvcollection_nohouse);
        backButton = (LinearLayout) findViewById(R.id.collection_list_back);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_collection);
        // 创建线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // 设置其布局管理器——能将数据显示方式设置为ListView的布局样式
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // 创建列表适配器
        adapter = new LookHouseAdapter(this, recyclerView);
        // 返回键
        backButton.setOnClickListener(new CollectionBackListener(this));
    }

}
