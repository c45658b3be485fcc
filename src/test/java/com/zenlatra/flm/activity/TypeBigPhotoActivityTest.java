package com.zenlatra.flm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.zenlatra.flm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TypeBigPhotoActivityTest {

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
    public void opensAtThePositionZoomsOnPinchAndGoesBack() {
        Intent intent = new Intent().putExtra("position", 2)
                .putExtra("imagelist", "[{\"pic\":\"h1.png\"},{\"pic\":\"h2.png\"},{\"pic\":\"h3.png\"},{\"pic\":\"h4.png\"}]");
        TypeBigPhotoActivity a = Robolectric.buildActivity(TypeBigPhotoActivity.class, intent).setup().get();
        ViewPager pager = a.findViewById(R.id.bigphoto_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());

        View photo = a.photoViews.get(2);
        float[] m = new float[9];
        a.photoViews.get(2).getImageMatrix().getValues(m);
        float fitted = m[Matrix.MSCALE_X];
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        photo.dispatchTouchEvent(touch(second, 100, 400));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 450));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 600));
        a.photoViews.get(2).getImageMatrix().getValues(m);
        assertTrue(fitted + " -> " + m[Matrix.MSCALE_X], m[Matrix.MSCALE_X] > fitted * 1.2f);

        a.findViewById(R.id.housebig_back).performClick();
        assertTrue(a.isFinishing());
    }
}
