/*
 * City picker. On create it makes its own Volley queue, binds the back and item-click listeners
 * and reads the device id. On every resume it hands NetworkManager the city list URL with that id
 * as sign, together with SwitchCityHandler and 1000.
 */
package com.zenlatra.flm.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenlatra.flm.R;
import com.zenlatra.flm.adapter.SwitchItemAdapter;
import com.zenlatra.flm.common.MyApplication;
import com.zenlatra.flm.net.NetworkManager;

public class SwitchCityActivity extends Activity {
    private LinearLayout backLayout;
    ListView listView;
    SwitchItemAdapter adapter;
    private String cityListUrl = "https://api.example:8090/main/api/citylist";
    private Handler handler = new SwitchCityHandler(this);
    private RequestQueue requestQueue;
    private String deviceId;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switch_layout);

        // This screen uses a private queue created from this activity, not the application's
        // shared one.
        requestQueue = Volley.newRequestQueue(this);
        preferences = MyApplication.cacheSp;

        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        listView = (ListView) findViewById(R.id.switch_listview);
        adapter = new SwitchItemAdapter(this);

        backLayout.setOnClickListener(new SwitchCityBackListener(this));

        listView.setOnItemClickListener(new CityItemClickListener(this));

        // 获取设备唯一标识
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        deviceId = tm.getDeviceId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("syso", cityListUrl + "?sign=" + deviceId);
        // Because the request is sent from onResume, coming back to this screen fetches the list
        // again.
        NetworkManager.getInstance().sendRequest(this, requestQueue, cityListUrl + "?sign=" + deviceId, handler, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        finish();
    }
}
