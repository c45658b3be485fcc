/*
 * Shows search results passed in the launching intent. Each onResume rebuilds the bean list from
 * the "search_array" extra. initViews then binds a vertical RecyclerView with a LookHouseAdapter
 * and attaches the item-click and back listeners.
 */
package com.zenlatra.flm.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.zenlatra.flm.R;
import com.zenlatra.flm.adapter.LookHouseAdapter;
import com.zenlatra.flm.bean.LookHouseListBean;

import java.util.ArrayList;
import java.util.List;

public class SearchListActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private List<LookHouseListBean.ListBean> beans;
    private LookHouseAdapter adapter;
    private LinearLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        beans = new ArrayList<>();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first stops repeated resumes from adding the same results twice.
        beans.clear();
        // The extra must be an Object[] whose elements are all ListBean. If it is missing, array
        // is null and the loop throws NullPointerException.
        Object[] array = (Object[])getIntent().getSerializableExtra("search_array");
        for(int i=0;i<array.length;i++){
            LookHouseListBean.ListBean bean = (LookHouseListBean.ListBean) array[i];
            beans.add(bean);
        }

        // Runs on every resume, so a fresh adapter and fresh listeners are built each time.
        initViews();
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.search_list_back);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_search);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // 设置线性布局管理器
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new LookHouseAdapter(this,recyclerView);
        adapter.setHouseList(beans);
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener(new SearchListItemClickListener(this));



        backLayout.setOnClickListener(new SearchListBackListener(this));
    }
}
