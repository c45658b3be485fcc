/*
 * Shows a single position on a Baidu map, using the "latitude" and "longitude" string extras from
 * the launching Intent. The back layout closes the screen through MyLocationCloseListener, and the
 * MapView follows the activity's destroy, resume and pause callbacks.
 */
package com.zenlatra.flm.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.zenlatra.flm.R;
import com.zenlatra.flm.net.MapUtil;

public class MyLocationActivity extends AppCompatActivity {
    private MapView mapView;

    private LinearLayout backLayout;

    private BaiduMap baiduMap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_location);
        initViews();

        String lat = getIntent().getStringExtra("latitude");
        String lon = getIntent().getStringExtra("longitude");
        // The "".equals checks come first but cannot throw on null, and they run before the null
        // checks. The literal text "null" is also rejected, so a missing value that was turned
        // into a string shows the toast. Any other non-numeric text still makes parseDouble throw.
        if (!(("".equals(lat))||("".equals(lon))||lat==null||lon==null||
                "null".equals(lat)||"null".equals(lon))){
            MapUtil.showLocation(Double.parseDouble(lat),Double.parseDouble(lon),baiduMap);
        }else {
            Toast.makeText(this,"地址获取失败~",Toast.LENGTH_SHORT).show();
        }

    }

    private void initViews() {
        mapView = (MapView)findViewById(R.id.my_bmapView);
        // baiduMap must be assigned here, before onCreate reads the extras and passes it to
        // MapUtil.showLocation.
        baiduMap = mapView.getMap();

        backLayout = (LinearLayout) findViewById(R.id.mlocation_back);
        backLayout.setOnClickListener(new MyLocationCloseListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        mapView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }



}
