/*
 * Shows houses on a Baidu map at two levels of detail. Below zoom 14 it draws district markers
 * with period 200; at zoom 14 or more it fetches the houses inside the visible bounds and draws
 * them with period 100. onMapStatusChangeStart records the visible corners, and
 * onMapStatusChangeFinish compares them with the new ones to decide whether to fetch again. Marker
 * clicks either zoom into a district or open HouseDetailActivity with the marker title as "pid".
 * The location client and the map's location layer are started in onStart and stopped in
 * onDestroy.
 */
package com.zenlatra.flm.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.zenlatra.flm.R;
import com.zenlatra.flm.bean.MapDetailBean;
import com.zenlatra.flm.bean.MapDistrictBean;
import com.zenlatra.flm.common.ApiUrls;
import com.zenlatra.flm.common.MyApplication;
import com.zenlatra.flm.ui.MyMapMarkerView;
import com.zenlatra.flm.net.HttpHelper;
import com.zenlatra.flm.net.MapUtil;

import java.util.ArrayList;
import java.util.List;

public class MapLookHouseActivity extends AppCompatActivity implements View.OnClickListener,
		BDLocationListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {
	private MapView mapView;
	private ImageButton locateButton;
	private LinearLayout backLayout;

	private String cityId;
	private String latitudeText;
	private String longitudeText;
	private LatLng location;

	private LatLng topLeft;
	private LatLng bottomRight;
	private LocationClient locationClient = null;
	private BaiduMap baiduMap = null;
	private String cityUrl;
	private String boundsUrl;
	SharedPreferences prefs;
	List<MapDetailBean.ListBean> detailList = new ArrayList<>();
	List<MapDistrictBean.ListBean> districtList = new ArrayList<>();
	String token;
	/**
	 * These counters are static, so their values are shared by all instances and survive when the
	 * activity is recreated.
	 */
	private static int districtLoadCount = 0;
	private static int detailLoadCount = 0;
	int  detailZoomCount ;
	int  districtZoomCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_map_look_house);
		// Must come before the zoom below, because MapUtil.zoomTo needs baiduMap, which initViews
		// assigns.
		initViews();

		prefs = MyApplication.cacheSp;
		cityId = prefs.getString("cityid", "");
		latitudeText = prefs.getString("latitude", "");
		longitudeText = prefs.getString("longitude", "");
		// The map zooms to the cached position only when both coordinates are non-empty. Text that
		// is not a number makes parseDouble throw.
		if (!(latitudeText == null || longitudeText == null ||
				"".equals(latitudeText) || "".equals(longitudeText))) {
			location = new LatLng(Double.parseDouble(latitudeText), Double.parseDouble(longitudeText));
			MapUtil.zoomTo(location, 12.5f, baiduMap);
		}
		cityUrl = ApiUrls.mapUrl + "city=" + cityId;
		loadDistricts(cityUrl);

	}

	private void loadDetails(String url) {
		new HttpHelper<MapDetailBean>(this, Request.Method.GET, url, MapDetailBean.class, null,
				new MapDetailCallback(this));
	}



	private void loadDistricts(String url) {
		Log.i("test","map url=="+url);
		new HttpHelper<MapDistrictBean>(this, Request.Method.GET, url, MapDistrictBean.class, null,
				new MapDistrictCallback(this));
	}

	/**
	 * Clears every overlay, then adds one marker per district at its parsed latitude and
	 * longitude. The marker title is the district's nation id. A name longer than 5 characters is
	 * cut to its first 4 plus "...": for example "ABCDEF" becomes "ABCD...", while a 5-character
	 * name is kept whole.
	 */
	final void showDistrictMarkers(List<MapDistrictBean.ListBean> list, int period,int loadCount) {
		baiduMap.clear();
		//创建LatLngBounds的构造器
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (MapDistrictBean.ListBean info : list) {
			float lat = Float.parseFloat(info.getLatitude());
			float lon = Float.parseFloat(info.getLongitude());
			LatLng point = new LatLng(lat, lon);
			MyMapMarkerView myMapMarkerView = new MyMapMarkerView(MapLookHouseActivity.this, period);
			String name = info.getName();
			if (name.length() > 5) {
				myMapMarkerView.setName(name.substring(0, 4) + "...");
			} else {
				myMapMarkerView.setName(name);
			}
			myMapMarkerView.setParams(info.getCnt() + "");
			BitmapDescriptor b = BitmapDescriptorFactory
					.fromView(myMapMarkerView);
			// title 设置地区id
			MarkerOptions options = new MarkerOptions().icon(b)
					.position(point).title(info.getNation_id()).period(period);
			baiduMap.addOverlay(options);
			builder.include(point);
		}
	}

	/**
	 * Same drawing as showDistrictMarkers; onMarkerClick treats period 100
	 * as a house marker.
	 */
	void showDetailMarkers(List<MapDetailBean.ListBean> list,int period) {
		baiduMap.clear();
		//创建LatLngBounds的构造器
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (MapDetailBean.ListBean info : list) {
			float lat = Float.parseFloat(info.getLatitude());
			float lon = Float.parseFloat(info.getLongitude());
			LatLng point = new LatLng(lat, lon);
			MyMapMarkerView myMapMarkerView = new MyMapMarkerView(MapLookHouseActivity.this,period);
			String name = info.getName();
			if (name.length() > 5) {
				myMapMarkerView.setName(name.substring(0, 4) + "...");
			} else {
				myMapMarkerView.setName(name);
			}
			// A price of 0 shows "暂无报价". Otherwise the price is followed by the unit, so 8500
			// becomes "8500元/m²".
			if (info.getPrice() == 0) {
				myMapMarkerView.setParams("暂无报价");
			} else {
				myMapMarkerView.setParams(info.getPrice() + "元/m²");
			}
			BitmapDescriptor b = BitmapDescriptorFactory
					.fromView(myMapMarkerView);
			MarkerOptions options = new MarkerOptions().icon(b)
					.position(point).title(info.getPid()).period(period);
			baiduMap.addOverlay(options);
			builder.include(point);
		}
	}


	private void initViews() {
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();

		// 设置标注物点击事件
		baiduMap.setOnMarkerClickListener(this);
		baiduMap.setOnMapStatusChangeListener(this);

		locateButton = (ImageButton) findViewById(R.id.bt_location);
		locateButton.setOnClickListener(this);
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(this);

		backLayout = (LinearLayout) findViewById(R.id.map_back);
		backLayout.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView's onDestroy, onResume and onPause are forwarded from the activity's own
		// lifecycle methods, as the Baidu map SDK requires.
		mapView.onDestroy();
		mapView = null;
		locationClient.unRegisterLocationListener(this);
		baiduMap.setMyLocationEnabled(false);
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

	@Override
	public void onStart() {
		super.onStart();
		baiduMap.setMyLocationEnabled(true);
		if (!locationClient.isStarted()) {
			locationClient.start();
		}
	}

	private boolean locationReady = false;

	// 定位回调
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			if (locationReady) {
				MapUtil.centerTo(location.getLatitude(), location.getLongitude(), baiduMap);
			} else {
				locationReady = true;
			}
		} else {
			Toast.makeText(this, "定位失败，请重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.map_back:
				finish();
				break;
			case R.id.bt_location:
				locationClient.requestLocation();
				break;
			default:
				break;
		}
	}

	// period 200 为地区标注，100 为楼盘标注
	@Override
	public boolean onMarkerClick(Marker marker) {
		Log.i("test","click maker~~"+marker.getPeriod());
		// A district tap zooms to 14.5 on the marker and fetches the houses in the new visible
		// bounds. It also resets districtZoomCount, so the next zoom-out starts counting from zero
		// again.
		if (marker.getPeriod() == 200) {
			if (detailList != null) {
				MapUtil.zoomTo(marker.getPosition(), 14.5f, baiduMap);
				updateBounds(MapUtil.getVisibleBounds(mapView, baiduMap));
				districtZoomCount = 0;
			} else {
				Log.i("test", "null======list_detail");
			}
		} else if (marker.getPeriod() == 100) {
			Intent intent = new Intent(MapLookHouseActivity.this, HouseDetailActivity.class);
			intent.putExtra("pid", marker.getTitle());
			startActivity(intent);
		}
		return false;
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {
		List<LatLng> list = MapUtil.getVisibleBounds(mapView, baiduMap);
		if (list != null) {
			topLeft = list.get(0);
			bottomRight = list.get(1);
		}
	}

	@Override
	public void onMapStatusChange(MapStatus mapStatus) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		List<LatLng> list = MapUtil.getVisibleBounds(mapView, baiduMap);
		if (list != null) {
			LatLng nextTopLeft = list.get(0);
			LatLng nextBottomRight = list.get(1);

			// Reloads only when the top-left corner moved more than 0.003 degrees in latitude or
			// longitude.
			if (Math.abs(nextTopLeft.latitude - topLeft.latitude) > 0.003 ||
					Math.abs(nextTopLeft.longitude - topLeft.longitude) > 0.003) {
				topLeft = nextTopLeft;
				bottomRight = nextBottomRight;

				if (mapStatus.zoom >= 14) {
					loadHousesInBounds(topLeft, bottomRight);
				}
			}
		}
		Log.i("test","zoom==="+mapStatus.zoom);
		// Below zoom 14 the district markers are redrawn on every finished change. detailZoomCount
		// goes back to 0, so the next zoom-in counts as a first one again.
		if (mapStatus.zoom < 14) {
			detailZoomCount = 0;
			districtZoomCount++;
			if (districtList != null) {
					districtLoadCount++;
				showDistrictMarkers(districtList,200,districtLoadCount);
				if (districtLoadCount == 1) {
					detailLoadCount = 0;
				}
			}
		} else if (mapStatus.zoom >= 14){
			detailZoomCount++;
			districtZoomCount = 0;
			if (detailList != null) {
				// Only the first finished change after reaching zoom 14 fetches through
				// updateBounds. For example, going from zoom 13 to 14.5 makes detailZoomCount 1
				// and fetches; later pans rely on the 0.003-degree check above.
				if (detailZoomCount == 1) {
					detailLoadCount++;
					updateBounds(list);
					if (detailLoadCount == 1) {
						districtLoadCount = 0;
					}
				}
			}

		}
	}

	/**
	 * Expects the list to hold the top-left corner first and the bottom-right corner second, the
	 * same order MapUtil.getVisibleBounds is read in elsewhere in this class.
	 */
	private void updateBounds(List<LatLng> list) {
		topLeft = list.get(0);
		bottomRight = list.get(1);

		loadHousesInBounds(topLeft, bottomRight);
	}

	private void loadHousesInBounds(LatLng topLeft, LatLng bottomRight) {
		// The four corner coordinates are added to the query as decimal text through string
		// concatenation.
		boundsUrl = ApiUrls.boundingUrl + "point_top_left_lat=" + topLeft.latitude +
				"&point_top_left_lon=" + topLeft.longitude +
				"&point_bottom_right_lat=" + bottomRight.latitude + "&point_bottom_right_lon=" +
				bottomRight.longitude;
		loadDetails(boundsUrl);
	}


}
