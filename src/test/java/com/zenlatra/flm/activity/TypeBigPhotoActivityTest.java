/*
 * Drives the big-photo activity through Robolectric with an intent carrying a start position and a
 * JSON list of four images. It checks that the pager opens at that position, that a two-finger
 * sideways pinch enlarges the current photo without changing the page, that a one-finger swipe
 * moves to the next page, and that the back control finishes the activity.
 */
package com.zenlatra.flm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.zenlatra.flm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TypeBigPhotoActivityTest {

    /**
     * Builds a MotionEvent with one pointer per x value, pointer ids 0..n-1, all at y 200 and
     * timed now; for example, touch(ACTION_MOVE, 50, 450) is a two-pointer move with pointer 1 at
     * x 450.
     */
    static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void opensAtThePositionZoomsOnASidewaysPinchTurnsOnASwipeAndGoesBack() {
        // Position 2 selects the third of the four entries, so the pager should report 4 pages and
        // current item 2.
        Intent intent = new Intent().putExtra("position", 2)
                .putExtra("imagelist", "[{\"pic\":\"h1.png\"},{\"pic\":\"h2.png\"},{\"pic\":\"h3.png\"},{\"pic\":\"h4.png\"}]");
        TypeBigPhotoActivity a = Robolectric.buildActivity(TypeBigPhotoActivity.class, intent).setup().get();
        ViewPager pager = a.findViewById(R.id.bigphoto_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());

        float[] m = new float[9];
        a.photoViews.get(2).getImageMatrix().getValues(m);
        // Scale the photo has after its initial fit, the baseline for the pinch check below.
        float fitted = m[Matrix.MSCALE_X];
        // ORs pointer index 1 into the action's index bits, so these actions mean the second
        // finger going down and coming up.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // the fingers reach the photo through the pager, as on the screen
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        // The fingers start 300 px apart, then 400 px, then 600 px apart, twice the starting
        // spread; the test only asks for more than 1.2 times the fitted scale.
        pager.dispatchTouchEvent(touch(second, 100, 400));
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 450));
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 600));
        pager.dispatchTouchEvent(touch(secondUp, 0, 600));
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0));
        // Runs queued main-looper work, so any change posted by the gesture reaches the image
        // matrix before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        a.photoViews.get(2).getImageMatrix().getValues(m);
        assertTrue(fitted + " -> " + m[Matrix.MSCALE_X], m[Matrix.MSCALE_X] > fitted * 1.2f);
        // The pinch moved both fingers sideways, yet the pager must not have turned the page.
        assertEquals(2, pager.getCurrentItem());

        // A single finger dragged 500 px leftwards, from 600 to 100, turns to page 3.
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 600));
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 400));
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100));
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100));
        assertEquals(3, pager.getCurrentItem());

        a.findViewById(R.id.housebig_back).performClick();
        assertTrue(a.isFinishing());
    }
}
