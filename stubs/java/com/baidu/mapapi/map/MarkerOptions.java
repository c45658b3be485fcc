/* Stand-in for the Baidu map SDK: what a marker shows and where, for BaiduMap.addOverlay. Not the real SDK. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions {
    BitmapDescriptor icon;
    LatLng position;
    String title;
    int period;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /** A number the caller keeps on the marker (the app uses it for the marker kind). */
    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }
}
