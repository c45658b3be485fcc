/*
 * Checks the welcome screen's two launch paths on Robolectric's paused main looper. On a first
 * launch, a location dialog appears within three seconds; allowing it stores "Islocation" as true
 * in MyApplication.cacheSp, closes the dialog and, three seconds later, starts GuideActivity and
 * finishes. On a later launch with "First" false and location allowed, no dialog is shown and
 * HomeActivity starts.
 */
package com.zenlatra.flm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zenlatra.flm.HomeActivity;
import com.zenlatra.flm.R;
import com.zenlatra.flm.common.MyApplication;
import com.zenlatra.flm.common.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstLaunchAsksForLocationThenShowsTheGuide() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity activity = controller.get();
        // idleFor advances the looper clock and runs every task due within that time, which lets
        // delayed posts fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_allow).performClick();
        assertTrue(MyApplication.cacheSp.getBoolean("Islocation", false));
        assertFalse(dialog.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Robolectric records each startActivity call; this reads the oldest recorded intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchWithLocationAllowedGoesStraightHome() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so both flags are stored before the activity is built and
        // reads them.
        new PreferenceHelper(app).getPreferences().edit().putBoolean("First", false).commit();
        MyApplication.cacheSp.edit().putBoolean("Islocation", true).commit();

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // After four simulated seconds the activity has had time to start its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));

        // A null latest dialog means no dialog was shown at all during this test.
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
