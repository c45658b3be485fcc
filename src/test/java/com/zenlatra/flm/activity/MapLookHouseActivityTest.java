/*
 * Checks MapLookHouseActivity on the Baidu map. Markers are read back as the map view's child
 * views, each a ViewGroup whose first child is the name text and whose second holds the figure
 * under it. The test seeds a city and stored coordinates in MyApplication.cacheSp and a last known
 * GPS location in the shadow LocationManager. It then follows the district markers, one district's
 * house markers, reloads after panning, and a click through to the detail screen.
 */
package com.zenlatra.flm.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zenlatra.flm.R;
import com.zenlatra.flm.Wait;
import com.zenlatra.flm.common.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapLookHouseActivityTest {

    /** The marker whose name reads name, or null. */
    static ViewGroup marker(MapView map, String name) {
        // Casts every child to ViewGroup, so it relies on the map holding only marker views. When
        // more than one marker has the name, the first one is returned.
        for (int i = 0; i < map.getChildCount(); i++) {
            ViewGroup m = (ViewGroup) map.getChildAt(i);
            if (name.equals(((TextView) m.getChildAt(0)).getText().toString())) return m;
        }
        return null;
    }

    static String params(ViewGroup marker) {
        return ((TextView) marker.getChildAt(1)).getText().toString();
    }

    @Test
    public void districtsThenHousesThenDetailAndLocate() {
        MyApplication.cacheSp.edit().putString("cityid", "101")
                .putString("latitude", "30.274").putString("longitude", "120.155").commit();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.3);
        here.setLongitude(120.1);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MapLookHouseActivity a = Robolectric.buildActivity(MapLookHouseActivity.class).setup().get();
        MapView map = a.findViewById(R.id.bmapView);
        // Waits until four markers have been added for city 101.
        Wait.until(() -> map.getChildCount() == 4);
        // For a district the second text is a bare number, 3 and 4 here.
        assertEquals("3", params(marker(map, "湖滨区")));
        assertEquals("4", params(marker(map, "云栖区")));
        // the first location only readies the map; the locate button's recentres it
        assertEquals(30.274, map.getMap().getMapStatus().target.latitude, 1e-9);
        a.findViewById(R.id.bt_location).performClick();
        // Idling runs the recentring that the button posts, so the map's target can be read next.
        shadowOf(Looper.getMainLooper()).idle();
        LatLng centre = map.getMap().getMapStatus().target;
        assertEquals(30.3, centre.latitude, 1e-9);
        assertEquals(120.1, centre.longitude, 1e-9);

        marker(map, "湖滨区").performClick();
        Wait.until(() -> marker(map, "湖滨雅苑") != null);
        // The district markers are replaced, not added to: three house markers are left.
        assertEquals(3, map.getChildCount());
        // Opening a district sets an exact zoom of 14.5.
        assertEquals(14.5f, map.getMap().getMapStatus().zoom, 0f);
        assertEquals("42000元/m²", params(marker(map, "湖滨雅苑")));
        // A house without a price shows the fallback text instead of a price per square metre.
        assertEquals("暂无报价", params(marker(map, "印月里")));
        // a pan due east reloads the houses in view
        map.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(map.getMap().getMapStatus().target.latitude, 120.215)));
        Wait.until(() -> marker(map, "江晖府") != null);
        // A second move, to 30.258, 120.165, must also load houses, so reloads follow each pan and
        // not just the first.
        map.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30.258, 120.165)));
        Wait.until(() -> marker(map, "柳浪新居") != null);

        marker(map, "柳浪新居").performClick();
        // A house marker's click starts the detail screen directly, with that house's pid.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1009", next.getStringExtra("pid"));
    }
}
