/*
 * Checks that MessageActivity's back button finishes it, and how closing the second of two
 * instances leaves ActivityStackManager's stack.
 */
package com.zenlatra.flm.activity;

import static org.junit.Assert.assertTrue;

import com.zenlatra.flm.R;
import com.zenlatra.flm.common.ActivityStackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void backClosesTheMessageScreen() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        activity.findViewById(R.id.msg_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingASecondMessageScreenLeavesTheFirstOnTheStack() {
        MessageActivity first = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Kept as a controller so the second screen can be destroyed, running its onDestroy as
        // closing would.
        ActivityController<MessageActivity> second = Robolectric.buildActivity(MessageActivity.class).setup();
        second.get().findViewById(R.id.msg_back).performClick();
        second.destroy();
        // popActivity finishing the first screen shows that the second was already off the stack
        // and the first had become its top.
        ActivityStackManager.getInstance().popActivity();
        assertTrue(first.isFinishing());
    }
}
