/*
 * Routes taps on the navigation drawer's menu to screens, and sends users who are not logged in to
 * the login screen instead. It reads the login flag and reuses the Intent held by the HomeActivity
 * it was built with, so that activity's onCreate must have run first.
 */
package com.zenlatra.flm;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.zenlatra.flm.activity.CollectionActivity;
import com.zenlatra.flm.activity.FavorableActivity;
import com.zenlatra.flm.activity.LoginActivity;

class DrawerMenuListener
    implements NavigationView.OnNavigationItemSelectedListener {
    final HomeActivity activity;

    DrawerMenuListener(HomeActivity homeactivity) {
        activity = homeactivity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuitem) {
        // Item ids that match neither case start nothing but still reach the return below.
        switch (menuitem.getItemId()) {
        	case R.id.menu_shoucang:
        		if (activity.isLoggedIn) {
        			activity.intent.setClass(activity.context, CollectionActivity.class);
        			activity.startActivity(activity.intent);
        		} else {
        			activity.intent.setClass(activity.context, LoginActivity.class);
        			activity.startActivity(activity.intent);
        		}
        		break;
        	case R.id.menu_youhui:
        		if (activity.isLoggedIn) {
        			activity.intent.setClass(activity.context, FavorableActivity.class);
        			activity.startActivity(activity.intent);
        		} else {
        			activity.intent.setClass(activity.context, LoginActivity.class);
        			activity.startActivity(activity.intent);
        		}
        		break;
        }
        // Making the item uncheckable keeps the tapped entry from staying marked, and returning
        // true reports the tap as handled.
        menuitem.setCheckable(false);
        return true;
    }
}
