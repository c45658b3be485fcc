/*
 * Drives HomeActivity through city selection, the section list, the offline state, toolbar fading
 * and header navigation under Robolectric. open() builds the activity, polls until its
 * houseAdapter is no longer null, then drains the main looper. text() reads a view's text, and
 * started() reads the class of the screen most recently started. City selection depends on the
 * cached flags 'isIntent' and 'Islocation', the cached 'cityid' and the static location fields of
 * MyApplication. Each test sets these before calling open().
 */
package com.zenlatra.flm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.zenlatra.flm.activity.FlmSellingActivity;
import com.zenlatra.flm.activity.HouseDetailActivity;
import com.zenlatra.flm.activity.LookHouseActivity;
import com.zenlatra.flm.activity.MapLookHouseActivity;
import com.zenlatra.flm.activity.MessageActivity;
import com.zenlatra.flm.activity.SearchActivity;
import com.zenlatra.flm.activity.SwitchCityActivity;
import com.zenlatra.flm.adapter.HomeListAdapter;
import com.zenlatra.flm.bean.HomeModle;
import com.zenlatra.flm.common.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static HomeActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Wait.until(() -> home.houseAdapter != null);
        // Runs whatever the main looper still has queued after the adapter appears, so rows and
        // text set from it are in place before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String started(android.app.Activity from) {
        // Consumes the next recorded start intent. If nothing was started it returns null, and the
        // call chain throws.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void storedCityShowsItsSummaryAndSectionsAndTheirTapsOpenScreens() {
        // With 'isIntent' set, the cached 'cityid' picks the city. Here id 102 gives one name, and
        // rewriting only the id to 101 makes a newly built activity show a different one.
        MyApplication.cacheSp.edit().putBoolean("isIntent", true).putString("cityid", "102").commit();
        assertEquals("苏州", open().regionNameText.getText().toString());
        MyApplication.cacheSp.edit().putString("cityid", "101").commit();
        HomeActivity home = open();
        assertEquals("杭州", home.regionNameText.getText().toString());
        assertEquals("14套楼盘", home.totalText.getText().toString());
        assertEquals("30875元/㎡", home.averagePriceText.getText().toString());
        // The city picture arrives later than the text fields, so it is polled on its own.
        Wait.until(() -> home.cityPicImage.getDrawable() != null);
        // Three sections give three child rows, and the assertions below read them by child index
        // 0, 1 and 2.
        assertEquals(3, home.homeListView.getChildCount());
        View three = home.homeListView.getChildAt(0);
        View two = home.homeListView.getChildAt(1);
        View one = home.homeListView.getChildAt(2);
        assertEquals("本周热推", text(three, R.id.tv_title_zx));
        assertEquals("湖滨雅苑 云栖山居 钱江时代公寓", text(three, R.id.tv_name_one) + " "
                + text(three, R.id.tv_name_two) + " " + text(three, R.id.tv_name_three));
        assertEquals("湖滨区", text(three, R.id.tv_city_one));
        assertEquals("26800元/㎡", text(three, R.id.tv_price_three));
        assertEquals("新盘速递", text(two, R.id.tv_title_zx));
        assertEquals("暂无报价", text(two, R.id.tv_price_one));
        assertEquals("钱塘星汇", text(two, R.id.tv_name_two));
        assertEquals("低总价好房 良渚小镇 16800元/㎡", text(one, R.id.tv_title_zx) + " "
                + text(one, R.id.tv_name_one) + " " + text(one, R.id.tv_price_one));

        // The section header starts FlmSellingActivity with string extras rc_id, title and the
        // current cityid. For the first row these are 1, its title and 101.
        three.findViewById(R.id.btn_rl_zx).performClick();
        Intent section = shadowOf(home).getNextStartedActivity();
        assertEquals(FlmSellingActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("1 本周热推 101", section.getStringExtra("rc_id") + " "
                + section.getStringExtra("title") + " " + section.getStringExtra("cityid"));
        // A house slot in a row opens HouseDetailActivity with that house's pid. Here the second
        // slot of the second row gives 1010.
        two.findViewById(R.id.rl_zx_two).performClick();
        Intent house = shadowOf(home).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("1010", house.getStringExtra("pid"));

        // Slots a section does not fill are hidden, also in a row rebound to a smaller or empty one.
        assertEquals(View.INVISIBLE, two.findViewById(R.id.rl_zx_three).getVisibility());
        assertEquals(View.INVISIBLE, one.findViewById(R.id.rl_zx_two).getVisibility());
        // Passes the already-bound first row as convertView for position 1, so its third slot,
        // visible before, must be turned invisible during the rebind.
        home.houseAdapter.getView(1, three, home.homeListView);
        assertEquals(View.INVISIBLE, three.findViewById(R.id.rl_zx_three).getVisibility());
        // A ListBean with an empty plist, bound through a separate adapter, hides even the first
        // slot.
        HomeModle.ListBean empty = new HomeModle.ListBean();
        empty.setPlist(new ArrayList<>());
        new HomeListAdapter(Collections.singletonList(empty), home).getView(0, three, home.homeListView);
        assertEquals(View.INVISIBLE, three.findViewById(R.id.rl_zx_one).getVisibility());
    }

    @Test
    public void locationAndDeviceOnlyBranchesReachTheirCities() {
        // With 'Islocation' true, the located city name decides the city. The name 苏州市 set here
        // shows as 苏州.
        MyApplication.cacheSp.edit().putBoolean("Islocation", true).commit();
        MyApplication.city = "苏州市";
        MyApplication.longitude = "120.7";
        MyApplication.latitude = "30.7";
        assertEquals("苏州", open().regionNameText.getText().toString());
        // With the city name cleared, only the coordinates are left, and they lead to 嘉兴. The
        // cached longitude is then 120.755, not the 120.7 set on MyApplication, so the stored
        // value is not a copy of that field.
        MyApplication.city = null;
        assertEquals("嘉兴", open().regionNameText.getText().toString());
        assertEquals("120.755", MyApplication.cacheSp.getString("longitude", ""));

        // With 'Islocation' false and no 'isIntent' flag, the city shown is 杭州 even though
        // 'cityid' holds 102.
        MyApplication.cacheSp.edit().putBoolean("Islocation", false).putString("cityid", "102").commit();
        assertEquals("杭州", open().regionNameText.getText().toString());
    }

    @Test
    public void aFailedFixKeepsTheLastGoodLocation() {
        // A first fix at 31.3, 120.6 is delivered, then the GPS provider is emptied and a second
        // fix is requested.
        MyApplication.cacheSp.edit().putBoolean("Islocation", true).commit();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.3);
        here.setLongitude(120.6);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        LocationClient client = ((MyApplication) RuntimeEnvironment.getApplication()).locationClient;
        client.requestLocation();
        // Idling runs the work queued by the first request before the provider is cleared, so that
        // fix is applied first.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        client.requestLocation();
        shadowOf(Looper.getMainLooper()).idle();
        // The latitude is still 31.3 after the empty second fix, and the home screen opens on the
        // city for those coordinates.
        assertEquals("31.3", MyApplication.latitude);
        assertEquals("苏州", open().regionNameText.getText().toString());
    }

    @Test
    public void offlineShowsTheDialogAndDisablesTheButtons() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the device report no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Built directly instead of through open(), because houseAdapter stays null offline and
        // open() would time out waiting for it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请检查您的网络是否已连接!", text(dialog.getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.content_text));
        // The search, city, house-list and map-list entries are all disabled while offline.
        for (int id : new int[]{R.id.title_search, R.id.ll_city, R.id.iv_zf, R.id.iv_map_zf}) {
            assertFalse(home.findViewById(id).isEnabled());
        }
        assertEquals(null, home.houseAdapter);
    }

    @Test
    public void scrollingFadesTheToolbarIn() {
        HomeActivity home = open();
        View toolbar = home.findViewById(R.id.toolbar);
        // The toolbar background starts fully transparent. After a large scroll its color is
        // opaque white.
        assertEquals(0, ((ColorDrawable) toolbar.getBackground()).getAlpha());
        home.findViewById(R.id.scrollview).scrollTo(0, 5000);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) toolbar.getBackground()).getColor());
    }

    @Test
    public void headerButtonsOpenTheirScreensAndBackTwiceExits() {
        HomeActivity home = open();
        int[] ids = {R.id.title_search, R.id.title_message, R.id.ll_city, R.id.iv_zf, R.id.iv_map_zf};
        Class<?>[] screens = {SearchActivity.class, MessageActivity.class, SwitchCityActivity.class,
                LookHouseActivity.class, MapLookHouseActivity.class};
        // Each click's start is consumed before the next click, which pairs ids[i] with
        // screens[i].
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), started(home));
        }

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows a toast ending in the app name and leaves the activity
        // running. The second press finishes it and starts an intent in the HOME category.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次返回键退出" + home.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
