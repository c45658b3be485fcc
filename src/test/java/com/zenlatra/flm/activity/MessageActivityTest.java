package com.zenlatra.flm.activity;

import static org.junit.Assert.assertTrue;

import com.zenlatra.flm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void backClosesTheMessageScreen() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        activity.findViewById(R.id.msg_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
