/*
 * Checks the home screen's navigation drawer in both login states. open() builds a fresh
 * HomeActivity and keeps its drawer view, and tap() clicks an id and reports which screen that
 * click started. Login state is read from the cached preferences, so the logged-in test writes
 * them before calling open().
 */
package com.zenlatra.flm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import com.zenlatra.flm.activity.CollectionActivity;
import com.zenlatra.flm.activity.FavorableActivity;
import com.zenlatra.flm.activity.LoginActivity;
import com.zenlatra.flm.activity.RegistActivity;
import com.zenlatra.flm.common.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerMenuListenerTest {
    private HomeActivity home;
    private NavigationView drawer;

    private void open() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        drawer = home.findViewById(R.id.navigation_view);
    }

    /** Taps a drawer entry or header view and returns the class name of the screen it starts. */
    private String tap(int id) {
        // An id found in header view 0 is clicked as a view; any other id is run as a menu item
        // action with no flags.
        View header = drawer.getHeaderView(0);
        if (header.findViewById(id) != null) header.findViewById(id).performClick();
        else drawer.getMenu().performIdentifierAction(id, 0);
        // getNextStartedActivity removes the intent it returns, so each tap reads only its own
        // start. A tap that starts nothing returns null here and throws a NullPointerException.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutOffersLoginAndRegister() {
        open();
        assertEquals(View.GONE, drawer.getHeaderView(0).findViewById(R.id.tv_name).getVisibility());
        assertEquals(View.VISIBLE, drawer.getHeaderView(0).findViewById(R.id.but_login).getVisibility());
        assertEquals(LoginActivity.class.getName(), tap(R.id.but_login));
        assertEquals(RegistActivity.class.getName(), tap(R.id.but_regist));
        // While logged out, the collection and coupon entries both lead to LoginActivity instead
        // of their own screens.
        assertEquals(LoginActivity.class.getName(), tap(R.id.menu_shoucang));
        assertEquals(LoginActivity.class.getName(), tap(R.id.menu_youhui));
    }

    @Test
    public void loggedInShowsThePhoneAndOpensCollectionsAndCoupons() {
        // commit() writes synchronously, so the flag and number are stored before the activity is
        // built.
        MyApplication.cacheSp.edit().putBoolean("Islogin", true).putString("number", "13800001111").commit();
        open();
        TextView name = drawer.getHeaderView(0).findViewById(R.id.tv_name);
        assertEquals("13800001111", name.getText().toString());
        assertEquals(View.GONE, drawer.getHeaderView(0).findViewById(R.id.but_login).getVisibility());
        // Once logged in, the same two entries open CollectionActivity and FavorableActivity.
        assertEquals(CollectionActivity.class.getName(), tap(R.id.menu_shoucang));
        assertEquals(FavorableActivity.class.getName(), tap(R.id.menu_youhui));
    }
}
