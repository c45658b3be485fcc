package com.zenlatra.flm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenlatra.flm.R;
import com.zenlatra.flm.Wait;
import com.zenlatra.flm.common.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LookHouseActivityTest {

    static LookHouseActivity open(String cityId) {
        MyApplication.cacheSp.edit().putString("cityid", cityId).commit();
        LookHouseActivity activity = Robolectric.buildActivity(LookHouseActivity.class).setup().get();
        Wait.until(() -> !activity.areaOptions.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Scrolls the list to its end and waits until the page that this asks for has arrived. */
    static void scrollToEnd(LookHouseActivity activity, int expected) {
        activity.recyclerView.scrollBy(0, 100000);
        Wait.until(() -> activity.houseList.size() == expected);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String name(View item) {
        return ((TextView) item.findViewById(R.id.house_name)).getText().toString();
    }

    @Test
    public void listsPagesToTheEndRefreshesAndGoesBackToTop() throws Exception {
        LookHouseActivity activity = open("101");
        assertEquals(5, activity.houseList.size());
        View first = activity.recyclerView.getChildAt(0);
        assertEquals("湖滨雅苑", name(first));
        assertEquals("杭州湖滨区柳浪路88号", ((TextView) first.findViewById(R.id.house_address)).getText().toString());

        scrollToEnd(activity, 10);
        scrollToEnd(activity, 14);
        assertEquals("江晖商街", activity.houseList.get(13).getName());
        activity.recyclerView.scrollBy(0, 100000);
        assertEquals("没有更多了~", ShadowToast.getTextOfLatestToast());
        assertEquals(14, activity.houseList.size());

        activity.findViewById(R.id.top).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LinearLayoutManager layout = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
        assertEquals(0, layout.findFirstCompletelyVisibleItemPosition());

        long t = SystemClock.uptimeMillis();
        SwipeRefreshLayout swipe = activity.swipeRefreshLayout;
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        assertTrue(activity.swipeRefreshLayout.isRefreshing());
        // The layout calls its listener when its spinner's view animation ends, which Robolectric
        // does not run: the test makes that call.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals("刷新成功~", ShadowToast.getTextOfLatestToast());
        Wait.until(() -> activity.houseList.size() == 5);

        activity.recyclerView.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("pid"));
    }

    @Test
    public void aFilterOptionReloadsWithItAndIsMarked() {
        LookHouseActivity activity = open("101");
        assertEquals("区域 价格 面积 类型", activity.chooseFirst.getText() + " " + activity.chooseSecond.getText()
                + " " + activity.chooseThird.getText() + " " + activity.chooseForth.getText());
        activity.findViewById(R.id.area_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View option = activity.popupListView.getChildAt(1);
        assertEquals("湖滨区", ((TextView) option.findViewById(R.id.poplist_item_text)).getText().toString());
        activity.popupListView.performItemClick(option, 1, 1);
        Wait.until(() -> activity.houseList.size() == 3);
        assertEquals("湖滨雅苑印月里柳浪新居", activity.houseList.get(0).getName()
                + activity.houseList.get(1).getName() + activity.houseList.get(2).getName());

        activity.findViewById(R.id.area_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView marked = activity.popupListView.getChildAt(1).findViewById(R.id.poplist_item_text);
        assertEquals(ContextCompat.getColor(activity, R.color.poptext_orange), marked.getCurrentTextColor());
        TextView other = activity.popupListView.getChildAt(0).findViewById(R.id.poplist_item_text);
        assertEquals(ContextCompat.getColor(activity, R.color.housename_black), other.getCurrentTextColor());
    }

    @Test
    public void aCityWithNoHousesShowsTheNoHouseText() {
        MyApplication.cacheSp.edit().putString("cityid", "103").commit();
        LookHouseActivity activity = Robolectric.buildActivity(LookHouseActivity.class).setup().get();
        Wait.until(() -> activity.noHouseText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.swipeRefreshLayout.getVisibility());

        activity.findViewById(R.id.houselist_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("103", search.getStringExtra("cityid"));
    }
}
