/* Stand-in for the Baidu map SDK: a marker added to a BaiduMap. Not the real SDK. */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    private final LatLng position;
    private final String title;
    private final int period;
    /** The icon view shown in the MapView. */
    final View view;

    Marker(MarkerOptions options, View view) {
        this.position = options.position;
        this.title = options.title;
        this.period = options.period;
        this.view = view;
    }

    public int getPeriod() {
        return period;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
