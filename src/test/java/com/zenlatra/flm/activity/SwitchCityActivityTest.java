/*
 * Checks that SwitchCityActivity lists three cities, and that an error reply handed to
 * SwitchCityHandler toasts its message and keeps the list. It also checks that tapping a city
 * stores its id and starts HomeActivity, which then shows that city and its house count.
 */
package com.zenlatra.flm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import com.zenlatra.flm.HomeActivity;
import com.zenlatra.flm.R;
import com.zenlatra.flm.Wait;
import com.zenlatra.flm.common.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SwitchCityActivityTest {

    @Test
    public void listsTheCitiesAndATapMakesHomeLoadIt() {
        SwitchCityActivity activity = Robolectric.buildActivity(SwitchCityActivity.class).setup().get();
        Wait.until(() -> activity.listView.getChildCount() == 3);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            names.append(((TextView) activity.listView.getChildAt(i).findViewById(R.id.switch_itemtext)).getText());
        }
        assertEquals("杭州苏州嘉兴", names.toString());
        // an error reply without data shows its message and keeps the list
        new SwitchCityHandler(activity).handleMessage(Message.obtain(null, 1000, "{\"errno\":\"50000\",\"msg\":\"城市列表维护中\"}"));
        assertEquals("城市列表维护中", ShadowToast.getTextOfLatestToast());

        activity.listView.performItemClick(activity.listView.getChildAt(1), 1, 1);
        // The second row stores city id 102.
        assertEquals("102", MyApplication.cacheSp.getString("cityid", ""));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TextView city = home.findViewById(R.id.region_name);
        // Home fills in the city name later, so the test waits for it before checking the total.
        Wait.until(() -> "苏州".contentEquals(city.getText()));
        assertEquals("10套楼盘", ((TextView) home.findViewById(R.id.total)).getText().toString());
    }
}
