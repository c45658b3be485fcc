/*
 * Pages through GuideActivity's four-page pager. It checks that the start button shows only on the
 * last page, index 3, and hides again when paging back. Clicking the button stores "First" as
 * false, starts HomeActivity and finishes the guide.
 */
package com.zenlatra.flm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.zenlatra.flm.HomeActivity;
import com.zenlatra.flm.common.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void startButtonShowsOnLastPageOnlyAndOpensHome() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(4, activity.viewpage.getAdapter().getCount());
        assertEquals(View.INVISIBLE, activity.startButton.getVisibility());

        // With smoothScroll false the page switches at once, so the visibility change is already
        // applied when the next line checks it.
        activity.viewpage.setCurrentItem(3, false);
        assertEquals(View.VISIBLE, activity.startButton.getVisibility());
        activity.viewpage.setCurrentItem(2, false);
        assertEquals(View.INVISIBLE, activity.startButton.getVisibility());
        activity.viewpage.setCurrentItem(3, false);

        activity.startButton.performClick();
        // Reading with a default of true shows that the flag was written as false, not merely left
        // absent.
        assertFalse(new PreferenceHelper(activity).getPreferences().getBoolean("First", true));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
