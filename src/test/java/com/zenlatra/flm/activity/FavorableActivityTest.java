/*
 * Checks FavorableActivity's coupon list for uids 5001 and 5002 and for an unknown uid 9999. Each
 * test caches the uid, and the login flag where needed, before building the activity. It then
 * waits for the list adapter and idles so the rows exist. The first test forces the default time
 * zone to Asia/Shanghai so the dates in its rows match the expected strings. The zone is restored
 * after every test.
 */
package com.zenlatra.flm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlatra.flm.R;
import com.zenlatra.flm.Wait;
import com.zenlatra.flm.bean.Favor;
import com.zenlatra.flm.common.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class FavorableActivityTest {
    /**
     * JUnit creates a new instance for each test, so this captures the zone before that test's
     * body can change it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsCouponsAndSharesTheInviteOfAUsedOne() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        MyApplication.cacheSp.edit().putBoolean("Islogin", true).putString("uid", "5001").commit();
        FavorableActivity activity = Robolectric.buildActivity(FavorableActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.favo_listview);
        Wait.until(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, list.getChildCount());

        View unused = list.getChildAt(0);
        assertEquals("看房专享券", text(unused, R.id.tv_title));
        assertEquals("No.flm20170001", text(unused, R.id.number));
        assertEquals("￥5000", text(unused, R.id.price));
        // The start date carries a trailing tilde, and the end date sits in its own view.
        assertEquals("2017/01/01~", text(unused, R.id.start_time));
        assertEquals("2027/12/31", text(unused, R.id.end_time));
        // youhui_biaoqian stays GONE on this row. The scroll test below ties that strip to
        // is_status.
        assertEquals(View.GONE, unused.findViewById(R.id.youhui_biaoqian).getVisibility());

        // A coupon whose end_time is "0" never expires.
        View used = list.getChildAt(1);
        // The start field shows 永久 in place of a date range.
        assertEquals("永久", text(used, R.id.start_time));
        assertEquals(View.GONE, used.findViewById(R.id.end_time).getVisibility());
        assertEquals(View.VISIBLE, used.findViewById(R.id.youhui_biaoqian).getVisibility());

        used.findViewById(R.id.yaoqing).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent under EXTRA_INTENT, and only the tail of its
        // text is checked.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://web.example:8090/login/wap/signup"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void scrolledRowsShowTheirOwnStripEndTimeAndInvite() {
        MyApplication.cacheSp.edit().putBoolean("Islogin", true).putString("uid", "5002").commit();
        FavorableActivity activity = Robolectric.buildActivity(FavorableActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.favo_listview);
        Wait.until(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, list.getCount());
        // Scrolls a third of the list height at a time until the last coupon is visible. After
        // each step every visible row is compared with its own item. The strip must be visible
        // exactly when is_status is "1", and end_time must be hidden exactly when it is "0".
        while (list.getLastVisiblePosition() < list.getCount() - 1) {
            list.scrollListBy(list.getHeight() / 3);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // The first visible position plus the child index gives the adapter item. For
                // example, child 2 with first visible position 5 is item 7.
                Favor.DataBean.ListBean coupon = (Favor.DataBean.ListBean) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
                // The coupon title is the assertion message, so a failure names the row that was
                // bound wrongly.
                assertEquals(coupon.getTitle(), "1".equals(coupon.getIs_status()) ? View.VISIBLE : View.GONE,
                        row.findViewById(R.id.youhui_biaoqian).getVisibility());
                assertEquals(coupon.getTitle(), "0".equals(coupon.getEnd_time()) ? View.GONE : View.VISIBLE,
                        row.findViewById(R.id.end_time).getVisibility());
            }
        }
        // The invite button of the last visible row still starts a chooser after its row has been
        // reused.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.yaoqing).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void unknownUserGetsTheNotLoggedInDialog() {
        // uid 9999 is cached without the 'Islogin' flag.
        MyApplication.cacheSp.edit().putString("uid", "9999").commit();
        FavorableActivity activity = Robolectric.buildActivity(FavorableActivity.class).setup().get();
        // The dialog text is read through LoginActivityTest's helper, and the loading dialog has
        // already been dismissed by then.
        assertEquals("未登陆账号!", LoginActivityTest.dialogText());
        assertFalse(activity.loadingDialog.isShowing());
    }
}
