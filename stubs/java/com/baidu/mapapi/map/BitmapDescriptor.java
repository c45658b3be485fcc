/* Stand-in for the Baidu map SDK: a marker's icon, kept as a view or a drawable resource. Not the real SDK. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class BitmapDescriptor {
    private final View view;
    private final int resId;

    BitmapDescriptor(View view, int resId) {
        this.view = view;
        this.resId = resId;
    }

    /** The view that shows this icon on the map, detached from any earlier parent. */
    View toView(Context context) {
        if (view == null) {
            ImageView image = new ImageView(context);
            image.setImageResource(resId);
            return image;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
