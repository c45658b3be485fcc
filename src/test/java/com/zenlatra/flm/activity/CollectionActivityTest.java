/*
 * Follows one house through being collected, listed and uncollected, using a detail screen for pid
 * 1001 and newly built CollectionActivity instances. toggle() taps the collect control, waits for
 * a toast with the given text and checks which icon resource the control now shows.
 * openCollections() builds the list and waits for either a set adapter or the visible empty view.
 * ApiServer.reset() runs before the test.
 */
package com.zenlatra.flm.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlatra.flm.R;
import com.zenlatra.flm.Wait;
import com.zenlatra.flm.common.MyApplication;
import com.zenlatra.flm.stub.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Before
    public void setUp() {
        ApiServer.reset();
    }

    private static void toggle(HouseDetailActivity detail, String toast, int icon) {
        detail.findViewById(R.id.coll_layout).performClick();
        // Waiting for this exact text, not just any toast, keeps an earlier toast from ending the
        // wait.
        Wait.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        ImageView image = detail.findViewById(R.id.coll_image);
        // getCreatedFromResId gives the mipmap the drawable was loaded from, so the icon state is
        // compared by resource id.
        assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private static CollectionActivity openCollections() {
        CollectionActivity list = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // The list starts visible with no adapter: only the answer sets one or shows the empty text.
        Wait.until(() -> list.recyclerView.getAdapter() != null || list.noHouseView.getVisibility() == View.VISIBLE);
        return list;
    }

    @Test
    public void collectFromDetailShowsInCollectionsAndCollectingAgainRemovesIt() {
        Intent intent = new Intent().putExtra("pid", "1001");
        HouseDetailActivity detail = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.house_name);
        Wait.until(() -> "湖滨雅苑".equals(name.getText().toString()));
        // Before any login is cached, tapping collect opens LoginActivity.
        detail.findViewById(R.id.coll_layout).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The login flag and uid are written straight to the cache, and the same detail screen
        // uses them on its next tap without being rebuilt.
        MyApplication.cacheSp.edit().putBoolean("Islogin", true).putString("uid", "5001").commit();
        toggle(detail, "收藏成功", R.mipmap.collect_red);

        CollectionActivity list = openCollections();
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());
        RecyclerView rv = list.recyclerView;
        // A short idle lets the RecyclerView lay out its row after the adapter is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, rv.getChildCount());
        View row = rv.getChildAt(0);
        assertEquals("湖滨雅苑", ((TextView) row.findViewById(R.id.house_name)).getText().toString());
        row.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1001", opened.getStringExtra("pid"));

        // A second toggle on the same detail screen removes the house, so a newly built list shows
        // the empty view.
        toggle(detail, "取消收藏", R.mipmap.collect_white);
        assertEquals(View.VISIBLE, openCollections().noHouseView.getVisibility());

        // With 'token' set to stale, the reply shows the token toast and the icon stays white.
        MyApplication.cacheSp.edit().putString("token", "stale").commit();
        toggle(detail, "token失效..", R.mipmap.collect_white);
    }
}
