/* Stand-in for the Baidu map SDK: makes marker icons from views or drawable resources. Not the real SDK. */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /** Keeps the view itself; the marker shows it on the map. */
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view, 0);
    }

    /** An icon from a drawable resource. */
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(null, resId);
    }
}
