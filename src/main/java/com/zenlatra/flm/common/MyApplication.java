/*
 * Sets up the process: onCreate fills static globals that other classes read directly, such as the
 * context, the main-thread handle, the Volley queue, the device ID and the cache preferences. It
 * then starts the location client with this object as its listener. Each location callback sorts
 * the result by its location type. Only the success types replace lastLocation, and only then are
 * city, district, latitude and longitude refreshed. All of these statics stay unset until onCreate
 * has run.
 */
package com.zenlatra.flm.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.baidu.mapapi.SDKInitializer;
import com.zenlatra.flm.net.MapUtil;

import java.util.Iterator;
import java.util.List;

public class MyApplication extends Application implements BDLocationListener {

    //定位客户端
    public LocationClient locationClient = null;

    public static Context appContext = null;
    //主线程的Handler
    public static Handler mainHandler = null;
    //主线程
    public static Thread mainThread = null;
    //主线程ID
    public static int mainThreadId = 0;
    //全局唯一的请求队列
    public static RequestQueue requestQueue;
    //设备ID
    public static String deviceId;
    //全局唯一定位信息
    public static BDLocation lastLocation = null;

    //全局缓存
    public static SharedPreferences cacheSp;

    public static String city;
    public static String district;
    public static String latitude;
    public static String longitude;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();
        //全局缓存
        cacheSp = getSharedPreferences("CacheFile", MODE_PRIVATE);
        // These are created in onCreate, which runs on the main thread, so work posted to
        // mainHandler runs on the UI thread, and mainThread and mainThreadId record that same
        // thread.
        mainHandler = new Handler();
        mainThread = Thread.currentThread();
        mainThreadId = android.os.Process.myTid();
        //volley使用，初始化请求队列
        requestQueue = Volley.newRequestQueue(this);



        //获取手机设备ID
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // ApiUrls copies this value into its signed addresses when that class first initializes,
        // so it has to be set before then.
        deviceId = tm.getDeviceId();

        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        initLocationSdk();

    }


    /**
     * Registers this object as the listener and then starts the client, after which results arrive
     * through onReceiveLocation. The same started client is also passed to MapUtil.
     */
    private void initLocationSdk() {
        // 在使用SDK各组件之前初始化context信息
        SDKInitializer.initialize(this);
        /*********百度地图sdk提供定位功能***************/
        //初始化定位sdk
        locationClient =new LocationClient(this);
        locationClient.registerLocationListener(this);
        MapUtil.setLocationClient(locationClient);
        locationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Builds a readable summary of the fix, and the branches below append the fields that
        // belong to each location type.
        StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        sb.append(location.getTime());
        sb.append("\nerror code : ");
        sb.append(location.getLocType());
        sb.append("\nlatitude : ");
        sb.append(location.getLatitude());
        sb.append("\nlontitude : ");
        sb.append(location.getLongitude());
        sb.append("\nradius : ");
        sb.append(location.getRadius());
        // By their own description strings, types 61, 161 and 66 are GPS, network and offline
        // successes, and they are stored in lastLocation. Types 167, 63 and 62 are failures: they
        // show a toast and keep the previous lastLocation. Any other type only appends text.
        if (location.getLocType() == 61) {
            sb.append("\nspeed : ");
            sb.append(location.getSpeed());
            sb.append("\nsatellite : ");
            sb.append(location.getSatelliteNumber());
            sb.append("\nheight : ");
            sb.append(location.getAltitude());
            sb.append("\ndirection : ");
            sb.append(location.getDirection());
            sb.append("\naddr : ");
            sb.append(location.getAddrStr());
            sb.append("\ndescribe : ");
            sb.append("gps定位成功");
            lastLocation=location;
        } else if (location.getLocType() == 161) {
            sb.append("\naddr : ");
            sb.append(location.getAddrStr());

            sb.append("\noperationers : ");
            sb.append(location.getOperators());
            sb.append("\ndescribe : ");
            sb.append("网络定位成功");

            lastLocation=location;
        } else if (location.getLocType() == 66) {
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的");
            lastLocation=location;
        } else if (location.getLocType() == 167) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            Toast.makeText(this,"服务端网络定位失败，可重新定位",Toast.LENGTH_SHORT).show();
        } else if (location.getLocType() == 63) {
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");
            Toast.makeText(this,"网络不同导致定位失败，请检查网络是否通畅",Toast.LENGTH_SHORT).show();

        } else if (location.getLocType() == 62) {
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            Toast.makeText(this,"定位失败，可重新定位",Toast.LENGTH_SHORT).show();
        }
        sb.append("\nlocationdescribe : ");
        sb.append(location.getLocationDescribe());
        // getPoiList can return null, hence the check. Each nearby point appends its id, rank and
        // name.
        List<Poi> list = location.getPoiList();
        if (list != null) {
            sb.append("\npoilist size = : ");
            sb.append(list.size());
            Iterator<Poi> iterator = list.iterator();

            while (iterator.hasNext()) {
                Poi poi = iterator.next();
                sb.append("\npoi= : ");
                sb.append(poi.getId() + " " + poi.getRank() + " " + poi.getName());
            }
        }
        // Reference equality holds only when a success branch above stored this very location. For
        // example, a type 62 result leaves city, district, latitude and longitude as the last
        // success set them. Coordinates are stored as strings, so 39.9 becomes "39.9".
        if (lastLocation==location){
            //定位成功时存入全局变量
            city=location.getCity();
            district=location.getDistrict();
            latitude=String.valueOf(location.getLatitude());
            longitude=String.valueOf(location.getLongitude());


        }
    }
}
