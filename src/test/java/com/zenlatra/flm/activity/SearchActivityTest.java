/*
 * Tests SearchActivity's history list and keyword search, and the SearchListActivity that a search
 * opens. open stores city 101 and seeds the search_history preferences with five comma-terminated
 * keywords before building the activity, so the history starts full. shown joins the items the
 * adapter is currently displaying, each followed by a comma, in the same form as the stored
 * history, so the filtering can be compared as one string.
 */
package com.zenlatra.flm.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlatra.flm.R;
import com.zenlatra.flm.Wait;
import com.zenlatra.flm.bean.SearchAutoData;
import com.zenlatra.flm.common.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    SearchActivity activity;
    EditText edit;

    @Before
    public void open() {
        MyApplication.cacheSp.edit().putString("cityid", "101").commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("search_history", Context.MODE_PRIVATE).edit()
                .putString("search_history", "湖滨,云栖,West Lake,良渚,柳浪,").commit();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        edit = activity.findViewById(R.id.edit_search);
    }

    String shown() {
        StringBuilder b = new StringBuilder();
        for (SearchAutoData d : activity.adapter.getDisplayItems()) b.append(d.getContent()).append(',');
        return b.toString();
    }

    @Test
    public void keepsTheNewestFiveFiltersWhileTypingAndListsTheKeywordsHouses() {
        // Five rows at the start: every seeded keyword.
        assertEquals(5, ((ListView) activity.findViewById(R.id.auto_listview)).getAdapter().getCount());
        edit.setText("江晖");
        activity.findViewById(R.id.search).performClick();
        // The result screen starts only after the search reply. peek leaves the intent queued for
        // getNextStartedActivity below.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        edit.setText("");
        // The new keyword goes to the front and the oldest one drops off, so at most five are
        // kept.
        assertEquals("江晖,湖滨,云栖,West Lake,良渚,", shown());
        edit.setText("良");
        assertEquals("良渚,", shown());
        // Lowercase we matches West Lake, so the filter here does not depend on case.
        edit.setText("we");
        assertEquals("West Lake,", shown());

        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), list.getComponent().getClassName());
        // The result screen is built from the started intent, so the keyword must reach it through
        // that intent.
        SearchListActivity results = Robolectric.buildActivity(SearchListActivity.class, list).setup().get();
        RecyclerView recycler = results.findViewById(R.id.recyclerview_search);
        shadowOf(Looper.getMainLooper()).idle();
        // Three houses match the keyword.
        assertEquals(3, recycler.getChildCount());
        assertEquals("钱江时代公寓", ((TextView) recycler.getChildAt(0).findViewById(R.id.house_name)).getText().toString());
        recycler.getChildAt(1).performClick();
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second result's pid is 1005.
        assertEquals("1005", detail.getStringExtra("pid"));
    }

    @Test
    public void anEmptyKeywordAndOneWithNoHousesShowTheirToasts() {
        activity.findViewById(R.id.search).performClick();
        assertEquals("请输入要搜索的内容！", ShadowToast.getTextOfLatestToast());

        ListView history = activity.findViewById(R.id.auto_listview);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 of the seeded history is West Lake, which finds no houses in city 101.
        history.performItemClick(history.getChildAt(2), 2, 2);
        Wait.until(() -> "搜索结果为空！".equals(ShadowToast.getTextOfLatestToast()));
        // An empty result only toasts and starts no result screen.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }
}
