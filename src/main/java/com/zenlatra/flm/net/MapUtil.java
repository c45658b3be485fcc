package com.zenlatra.flm.net;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Map helpers shared by the map screens: centring, zooming, a single location marker and the
 * visible corners.
 */
public class MapUtil {
    /** The app-wide location client, set once by MyApplication. */
    private static LocationClient locationClient;

    private MapUtil() {
    }

    public static void setLocationClient(LocationClient client) {
        locationClient = client;
    }

    /** Centres the map on the point and marks it with a plain marker. */
    public static void showLocation(double latitude, double longitude, BaiduMap map) {
        LatLng point = new LatLng(latitude, longitude);
        map.addOverlay(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(android.R.drawable.ic_menu_mylocation)));
        centerTo(latitude, longitude, map);
    }

    /** Centres the map on the point at the given zoom. */
    public static void zoomTo(LatLng point, float zoom, BaiduMap map) {
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, zoom));
    }

    /** Centres the map on the point, keeping the zoom. */
    public static void centerTo(double latitude, double longitude, BaiduMap map) {
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
    }

    /**
     * The visible corners as [top-left, bottom-right]. The map measures the box in its own view,
     * which is mapView.
     */
    public static List<LatLng> getVisibleBounds(MapView mapView, BaiduMap map) {
        LatLngBounds bound = map.getMapStatus().bound;
        List<LatLng> corners = new ArrayList<LatLng>(2);
        corners.add(new LatLng(bound.northeast.latitude, bound.southwest.longitude));
        corners.add(new LatLng(bound.southwest.latitude, bound.northeast.longitude));
        return corners;
    }
}
