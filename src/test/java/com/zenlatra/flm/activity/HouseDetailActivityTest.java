/*
 * Checks HouseDetailActivity for several pids. It covers field formatting, tag rows, the photo
 * pager, the floor plan and recommendation lists, and the screens each part opens. It also covers
 * missing data, an unknown house and a non-JSON collect reply. open() builds the activity with a
 * pid extra and waits until houseName is set or a toast appears, then idles 100 ms of looper time
 * so the lists lay out. day() turns epoch seconds into a yyyy-MM-dd date in the default zone, so
 * the date assertions hold in whatever zone the test runs.
 */
package com.zenlatra.flm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.zenlatra.flm.R;
import com.zenlatra.flm.Wait;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class HouseDetailActivityTest {

    static HouseDetailActivity open(String pid) {
        Intent intent = new Intent().putExtra("pid", pid);
        HouseDetailActivity a = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        // A toast also ends the wait, because for an unknown pid houseName stays null.
        Wait.until(() -> a.houseName != null || ShadowToast.getLatestToast() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    @Test
    public void showsTheHouseWithTagsPhotosFloorPlansAndRecommendations() {
        HouseDetailActivity a = open("1001");
        View root = a.getWindow().getDecorView();
        assertEquals("湖滨雅苑", text(root, R.id.house_name));
        assertEquals("42000元/㎡", text(root, R.id.price));
        assertEquals("89 - 143㎡", text(root, R.id.area));
        assertEquals(day(1514736000L), text(root, R.id.endtime));
        assertEquals(day(1452182400L), text(root, R.id.kaipan));
        assertEquals("湖滨置业有限公司", text(root, R.id.kaifashang));
        assertEquals("70年", text(root, R.id.chanquan));
        assertEquals("1:1.0", text(root, R.id.tingchewei));

        // Tags are laid out in rows. Here all four fit in one row, while pid 1013 below spills
        // into a second.
        ViewGroup tags = a.findViewById(R.id.spec_layout);
        assertEquals(1, tags.getChildCount());
        ViewGroup row = (ViewGroup) tags.getChildAt(0);
        assertEquals(4, row.getChildCount());
        assertEquals("品牌房企", ((TextView) row.getChildAt(3)).getText().toString());

        ViewPager pager = a.findViewById(R.id.housedetail_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // The counter is 1-based, so page index 2 shows 3/4.
        assertEquals("1/4", text(root, R.id.housedetail_Pnum));
        pager.setCurrentItem(2, false);
        assertEquals("3/4", text(root, R.id.housedetail_Pnum));

        RecyclerView types = a.findViewById(R.id.recyclerview_type);
        assertEquals(3, types.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // these lookups rely on the layout done during open().
        View plan = types.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("B户型", text(plan, R.id.id_name));
        assertEquals("487万", text(plan, R.id.id_price));
        assertEquals("3室2厅1厨1卫", text(plan, R.id.id_content));
        RecyclerView recs = a.findViewById(R.id.recyclerview_recommended);
        assertEquals(5, recs.getAdapter().getItemCount());
        assertEquals("印月里", text(recs.findViewHolderForAdapterPosition(0).itemView, R.id.id_name));
        ImageView planPic = plan.findViewById(R.id.id_image);
        ImageView recPic = recs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_image);
        // The pictures arrive after the text, so both are polled until they hold bitmaps.
        Wait.until(() -> planPic.getDrawable() instanceof BitmapDrawable && recPic.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void eachPartOpensItsScreen() throws Exception {
        HouseDetailActivity a = open("1001");
        View lower = a.findViewById(R.id.dataildown_layout);
        // The arrow toggles the lower block: the first click shows it and the second hides it. The
        // idle after each click runs any posted change.
        a.findViewById(R.id.housedetail_arrlayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, lower.getVisibility());
        a.findViewById(R.id.housedetail_arrlayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, lower.getVisibility());

        // A photo click passes its index and the whole photo list as a JSON string. Index 1 is the
        // second photo.
        a.imageViews.get(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TypeBigPhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("position", -1));
        assertEquals("h2.png", new JSONArray(next.getStringExtra("imagelist")).getJSONObject(1).getString("pic"));

        RecyclerView types = a.findViewById(R.id.recyclerview_type);
        // A floor plan click passes its position and the plan list in the same imagelist extra.
        types.findViewHolderForAdapterPosition(2).itemView.performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("position", -1));
        assertEquals("C户型", new JSONArray(next.getStringExtra("imagelist")).getJSONObject(2).getString("name"));

        RecyclerView recs = a.findViewById(R.id.recyclerview_recommended);
        // The first recommendation opens another detail screen, for pid 1002.
        recs.findViewHolderForAdapterPosition(0).itemView.performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("pid"));

        a.findViewById(R.id.housedetail_nextlayout).performClick();
        next = shadowOf(a).getNextStartedActivity();
        // The surroundings screen is built from the recorded intent, so these checks cover exactly
        // what the extras carry.
        View around = Robolectric.buildActivity(PeripheralActivity.class, next).setup().get().getWindow().getDecorView();
        assertEquals("湖滨生活广场、邻里超市", text(around, R.id.per_mall));
        assertEquals("湖滨第1小学、湖滨实验中学", text(around, R.id.per_school));
        assertEquals("地铁1号线湖滨站，公交20路", text(around, R.id.per_traffic));
        assertEquals("杭州人民医院（约1公里）", text(around, R.id.per_hospital));
        assertEquals("湖滨公园、影城、健身中心", text(around, R.id.per_play));
        assertEquals("江西银行", text(around, R.id.per_bank));

        a.findViewById(R.id.housedeatail_map).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyLocationActivity.class.getName(), next.getComponent().getClassName());
        // The coordinates are passed as strings.
        assertEquals("30.260337", next.getStringExtra("latitude"));
        assertEquals("120.172368", next.getStringExtra("longitude"));

        a.findViewById(R.id.housedetail_yuyue).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        // ACTION_DIAL only fills the dialer with the tel: URI and does not place the call.
        assertEquals("tel:0571-81002000", next.getDataString());

        a.findViewById(R.id.share_layout).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, next.getAction());
        Intent send = next.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text starts with the bracketed house name, followed by the price and the
        // address.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("[湖滨雅苑]      小伙伴，快来帮我看房42000元/㎡,杭州湖滨区柳浪路88号"));
    }

    /** Volley's network threads now running: each new request queue starts four more. */
    static long volleyThreads() {
        // Counts across every live thread, so queues left by earlier tests are part of the
        // baseline.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void missingValuesTagRowsNoPhoneUnknownHouseAndABrokenCollectReply() {
        // The baseline is taken first, so the final comparison only concerns request queues
        // created during this test.
        long threads = volleyThreads();
        View root = open("1011").getWindow().getDecorView();
        // A missing date shows 0000-00-00 and a missing developer shows 未知. With no tags, the row
        // container stays empty.
        assertEquals("0000-00-00", text(root, R.id.endtime));
        assertEquals("未知", text(root, R.id.kaifashang));
        assertEquals(0, ((ViewGroup) root.findViewById(R.id.spec_layout)).getChildCount());

        // Pid 1013 has more tags than one row holds: the first row is full at four and the second
        // carries the rest.
        ViewGroup tags = open("1013").findViewById(R.id.spec_layout);
        assertEquals(2, tags.getChildCount());
        assertEquals(4, ((ViewGroup) tags.getChildAt(0)).getChildCount());
        assertEquals("公园旁", ((TextView) ((ViewGroup) tags.getChildAt(1)).getChildAt(1)).getText().toString());

        HouseDetailActivity a = open("1002");
        // Pid 1002 has no phone, so the dial click starts nothing and only shows a toast.
        a.findViewById(R.id.housedetail_yuyue).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("当前号码为空号", ShadowToast.getTextOfLatestToast());

        // Toast history is cleared, so the wait in open("9999") can only end on the toast this
        // house raises.
        ShadowToast.reset();
        a = open("9999");
        assertEquals("楼盘不存在", ShadowToast.getTextOfLatestToast());
        assertNull(a.houseName);
        // Equal counts mean no extra NetworkDispatcher threads are still alive after these opens.
        assertEquals(threads, volleyThreads());

        a.prefs.edit().putString("token", "t1").commit();
        // The handler is given what 1001 with an HTML body instead of JSON, and the cached token
        // t1 must be left as it was.
        new HouseDetailHandler(a).handleMessage(Message.obtain(null, 1001, "<html>502 Bad Gateway</html>"));
        assertEquals("t1", a.prefs.getString("token", ""));
    }
}
