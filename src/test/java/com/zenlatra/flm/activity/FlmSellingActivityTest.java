/*
 * Opens FlmSellingActivity for a section rc_id and checks its house list and its empty state.
 * open() passes rc_id as an extra and waits until the title view has text, which the test treats
 * as the point where the list can be read. The city comes from the cached 'cityid'.
 */
package com.zenlatra.flm.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenlatra.flm.R;
import com.zenlatra.flm.Wait;
import com.zenlatra.flm.common.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlmSellingActivityTest {

    static FlmSellingActivity open(String rcId) {
        Intent intent = new Intent().putExtra("rc_id", rcId);
        FlmSellingActivity activity = Robolectric.buildActivity(FlmSellingActivity.class, intent).setup().get();
        Wait.until(() -> activity.titleView.getText().length() > 0);
        return activity;
    }

    @Test
    public void listsTheSectionHousesAndATapOpensTheDetail() {
        MyApplication.cacheSp.edit().putString("cityid", "101").commit();
        FlmSellingActivity activity = open("2");
        assertEquals("新盘速递", activity.titleView.getText().toString());
        // Section 2 for city 101 holds two houses. The first row's name and price are joined with
        // a space and compared in one assertion.
        assertEquals(2, activity.recyclerView.getChildCount());
        View first = activity.recyclerView.getChildAt(0);
        assertEquals("印月里 暂无报价", ((TextView) first.findViewById(R.id.house_name)).getText() + " "
                + ((TextView) first.findViewById(R.id.house_price)).getText());
        assertEquals("钱塘星汇", ((TextView) activity.recyclerView.getChildAt(1).findViewById(R.id.house_name)).getText().toString());
        // Tapping the second row starts the detail screen with that house's pid, 1010.
        activity.recyclerView.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1010", next.getStringExtra("pid"));

        // Section 4 has no houses. open() still returns because the title is filled, and the empty
        // view replaces the list.
        FlmSellingActivity empty = open("4");
        assertEquals(View.VISIBLE, empty.noHouseView.getVisibility());
        assertEquals(View.GONE, empty.recyclerView.getVisibility());
    }
}
