/*
 * Opens MyLocationActivity twice: once with latitude and longitude given as string extras, and
 * once with both empty. It checks the marker and map centre in the first case and the failure
 * toast in the second.
 */
package com.zenlatra.flm.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zenlatra.flm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyLocationActivityTest {

    @Test
    public void marksTheGivenPointOrSaysItIsMissing() {
        Intent intent = new Intent().putExtra("latitude", "30.260337").putExtra("longitude", "120.172368");
        MyLocationActivity a = Robolectric.buildActivity(MyLocationActivity.class, intent).setup().get();
        MapView map = a.findViewById(R.id.my_bmapView);
        // One child view: the marker for the given point, with the map centred on it.
        assertEquals(1, map.getChildCount());
        LatLng centre = map.getMap().getMapStatus().target;
        assertEquals(30.260337, centre.latitude, 1e-9);
        assertEquals(120.172368, centre.longitude, 1e-9);

        // The extras are present but empty. The activity must then add no marker and show the
        // toast instead.
        intent = new Intent().putExtra("latitude", "").putExtra("longitude", "");
        a = Robolectric.buildActivity(MyLocationActivity.class, intent).setup().get();
        assertEquals(0, ((MapView) a.findViewById(R.id.my_bmapView)).getChildCount());
        assertEquals("地址获取失败~", ShadowToast.getTextOfLatestToast());
    }
}
