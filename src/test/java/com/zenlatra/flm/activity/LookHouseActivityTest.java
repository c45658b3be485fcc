/*
 * Exercises LookHouseActivity's house list: paging by dragging, the end-of-list toast, the
 * back-to-top button, pull-to-refresh, the filter popups and the screen for a city with no houses.
 * open stores the city id in MyApplication.cacheSp before building the activity, so the activity
 * loads that city. It then waits for the filter options and idles the main looper so the first
 * rows are laid out. The fixed screen qualifier gives the list a known size, which the paging
 * steps depend on. dragToEnd and scrollToEnd are separate so a test can drag past the last page
 * without waiting for a size change.
 */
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
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LookHouseActivityTest {

    static LookHouseActivity open(String cityId) {
        MyApplication.cacheSp.edit().putString("cityid", cityId).commit();
        LookHouseActivity activity = Robolectric.buildActivity(LookHouseActivity.class).setup().get();
        Wait.until(() -> !activity.areaOptions.isEmpty());
        // Idling the main looper runs the posted layout, so recyclerView has child rows to inspect
        // right after open returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Drags the list up, as a finger does, until its end shows. */
    static void dragToEnd(RecyclerView list) {
        // For a list 1000 px tall the finger goes from y=900 to y=100, an 800 px drag at the
        // horizontal centre on each pass.
        int x = list.getWidth() / 2, from = list.getHeight() * 9 / 10, to = list.getHeight() / 10;
        // Repeats whole drags until the list can go no further down, so the number of passes
        // follows the row count. A list that cannot scroll gets no drag at all.
        while (list.canScrollVertically(1)) {
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int i = 1; i <= 10; i++) {
                // Ten moves of one tenth each, 10 ms apart. With from=900 and to=100, the fifth
                // move lands at 900 + (100 - 900) * 5 / 10 = 500.
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
            }
            // held still, then lifted, so the drag does not fling
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, to, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, to, 0));
            // Runs posted layout and scroll work before canScrollVertically is checked again, so
            // newly added rows count toward the next pass.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Scrolls the list to its end and waits until the page that this asks for has arrived. */
    static void scrollToEnd(LookHouseActivity activity, int expected) {
        // Fails with a message if the list is too short to drag, since dragToEnd would then return
        // at once and the wait below would have nothing to wait for.
        assertTrue("the list does not scroll", activity.recyclerView.canScrollVertically(1));
        dragToEnd(activity.recyclerView);
        // Waits on the total row count, because the next page arrives later. expected is the whole
        // list size after that page, not the page's own size.
        Wait.until(() -> activity.houseList.size() == expected);
        // the next frame lays out the new rows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String name(View item) {
        return ((TextView) item.findViewById(R.id.house_name)).getText().toString();
    }

    @Test
    public void listsPagesToTheEndRefreshesAndGoesBackToTop() throws Exception {
        LookHouseActivity activity = open("101");
        // The first page holds ten houses.
        assertEquals(10, activity.houseList.size());
        View first = activity.recyclerView.getChildAt(0);
        assertEquals("湖滨雅苑", name(first));
        assertEquals("杭州湖滨区柳浪路88号", ((TextView) first.findViewById(R.id.house_address)).getText().toString());

        // 10 + 4: the second page for city 101 adds four houses, and the toast below shows the
        // list ends there.
        scrollToEnd(activity, 14);
        assertEquals("江晖商街", activity.houseList.get(13).getName());
        // Dragging again past the last page must only toast, adding and duplicating no rows.
        dragToEnd(activity.recyclerView);
        assertEquals("没有更多了~", ShadowToast.getTextOfLatestToast());
        assertEquals(14, activity.houseList.size());

        activity.findViewById(R.id.top).performClick();
        // Three seconds of looper time let any animated scroll started by the button finish before
        // the first visible position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LinearLayoutManager layout = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
        assertEquals(0, layout.findFirstCompletelyVisibleItemPosition());

        long t = SystemClock.uptimeMillis();
        SwipeRefreshLayout swipe = activity.swipeRefreshLayout;
        // A press at y=10, pulled to y=300 and released there, all with one timestamp, is enough
        // pull for the layout to start refreshing.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        assertTrue(activity.swipeRefreshLayout.isRefreshing());
        // The layout calls its listener when its spinner's view animation ends, which Robolectric
        // does not run: the test makes that call.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is a private field of the support library's SwipeRefreshLayout, so this lookup
        // depends on that field's name.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The toast shows at once, but the reloaded first page arrives later, hence the wait for
        // exactly ten rows.
        assertEquals("刷新成功~", ShadowToast.getTextOfLatestToast());
        Wait.until(() -> activity.houseList.size() == 10);

        // The first row is 1001, and its click passes that pid to the detail screen.
        activity.recyclerView.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("pid"));
    }

    @Test
    public void aFilterOptionReloadsWithItAndIsMarked() {
        LookHouseActivity activity = open("101");
        // Before any choice, the four filter headers show their default labels, joined here with
        // spaces.
        assertEquals("区域 价格 面积 类型", activity.chooseFirst.getText() + " " + activity.chooseSecond.getText()
                + " " + activity.chooseThird.getText() + " " + activity.chooseForth.getText());
        activity.findViewById(R.id.area_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup has rows only after the idle above. Index 1 is chosen so that index 0 can
        // serve as an unchosen row to compare.
        View option = activity.popupListView.getChildAt(1);
        assertEquals("湖滨区", ((TextView) option.findViewById(R.id.poplist_item_text)).getText().toString());
        activity.popupListView.performItemClick(option, 1, 1);
        int orange = ContextCompat.getColor(activity, R.color.poptext_orange);
        int black = ContextCompat.getColor(activity, R.color.housename_black);
        // The chosen row turns orange and the other stays black right away, before the filtered
        // reply comes back.
        assertEquals(orange, ((TextView) option.findViewById(R.id.poplist_item_text)).getCurrentTextColor());
        TextView before = activity.popupListView.getChildAt(0).findViewById(R.id.poplist_item_text);
        assertEquals(black, before.getCurrentTextColor());
        // Three houses of city 101 match the chosen area, in this order.
        Wait.until(() -> activity.houseList.size() == 3);
        assertEquals("湖滨雅苑印月里柳浪新居", activity.houseList.get(0).getName()
                + activity.houseList.get(1).getName() + activity.houseList.get(2).getName());
        // 印月里 has no tags: its row, reused from another house's, shows none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = activity.recyclerView.getChildAt(1);
        assertEquals("印月里", name(row));
        for (int id : new int[]{R.id.text_first, R.id.text_second, R.id.text_third}) {
            assertEquals(View.GONE, row.findViewById(id).getVisibility());
        }

        // Reopening the popup checks that the mark is kept and redrawn with the new list, not only
        // set on the clicked view.
        activity.findViewById(R.id.area_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView marked = activity.popupListView.getChildAt(1).findViewById(R.id.poplist_item_text);
        assertEquals(orange, marked.getCurrentTextColor());
        TextView other = activity.popupListView.getChildAt(0).findViewById(R.id.poplist_item_text);
        assertEquals(black, other.getCurrentTextColor());
    }

    @Test
    public void aCityWithNoHousesShowsTheNoHouseText() {
        MyApplication.cacheSp.edit().putString("cityid", "103").commit();
        // Built directly rather than through open, since open waits for filter options and this
        // test waits only for the no-house text.
        LookHouseActivity activity = Robolectric.buildActivity(LookHouseActivity.class).setup().get();
        Wait.until(() -> activity.noHouseText.getVisibility() == View.VISIBLE);
        // The refresh layout holding the list is hidden while the no-house text shows.
        assertEquals(View.GONE, activity.swipeRefreshLayout.getVisibility());

        activity.findViewById(R.id.houselist_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen gets the current city id as an extra.
        assertEquals("103", search.getStringExtra("cityid"));
    }
}
