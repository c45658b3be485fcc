/*
 * Applies the home response to HomeActivity. It fills the city picture, name, totals and house
 * list, and it stores the token, city id and the city's coordinates in the activity's fields and
 * preferences for later requests. It writes straight into the package-visible views of the
 * activity it was given, so initViews must already have looked them up.
 */
package com.zenlatra.flm;

import android.text.TextUtils;
import android.util.Log;

import com.zenlatra.flm.adapter.HomeListAdapter;
import com.zenlatra.flm.callback.HttpCallback;
import com.zenlatra.flm.bean.HomeModle;
import com.zenlatra.flm.bean.HttpMessageBean;
import com.zenlatra.flm.net.ImageLoader;

class HomeDataCallback implements HttpCallback {
    final HomeActivity activity;

    HomeDataCallback(HomeActivity homeactivity) {
        activity = homeactivity;
    }

    @Override
    public void onResult(HttpMessageBean httpmessagebean) {
        HomeModle homemodle = (HomeModle)httpmessagebean.getObj();
        // A null result leaves the screen and the preferences unchanged.
        if (homemodle != null) {
            Log.i(HomeActivity.logTag, "object" + homemodle);
            Log.i(HomeActivity.logTag, "object============" + homemodle.getList().size());
            // An empty picture URL falls back to the bundled drawable.
            if (!TextUtils.isEmpty(homemodle.getCity_info().getCity_pic())) {
                ImageLoader.displayImage(activity, homemodle.getCity_info().getCity_pic(), activity.cityPicImage);
            } else {
                activity.cityPicImage.setBackgroundResource(R.drawable.shouye);
            }
            activity.token = homemodle.getToken();
            // Only whether a token is present gets logged, never its value.
            Log.i(HomeActivity.logTag, "tokentoken/////////" + (TextUtils.isEmpty(activity.token) ? "" : "***"));
            activity.cityId = homemodle.getCity_info().getNation_id();
            Log.i("cityid", "cityid///" + activity.cityId);
            activity.cityLongitude = homemodle.getCity_info().getLongitude();
            activity.cityLatitude = homemodle.getCity_info().getLatitude();
            // These overwrite the coordinates and city id saved earlier, so the next loadHomeData
            // with isIntent set asks for this city.
            activity.prefs.edit().putString("longitude", activity.cityLongitude).commit();
            activity.prefs.edit().putString("latitude", activity.cityLatitude).commit();
            activity.prefs.edit().putString("token", activity.token).commit();
            activity.prefs.edit().putString("cityid", activity.cityId).commit();
            activity.regionNameText.setText(homemodle.getCity_info().getName());
            activity.totalText.setText(homemodle.getTotal() + "\u5957\u697C\u76D8");
            activity.averagePriceText.setText(homemodle.getAverage_price() + "\u5143/\u33A1");
            // A new adapter is built for each response, and the height is resized after setAdapter
            // because setListViewHeight measures rows through the adapter.
            activity.houseAdapter = new HomeListAdapter(homemodle.getList(), activity);
            activity.homeListView.setAdapter(activity.houseAdapter);
            activity.setListViewHeight(activity.homeListView);
        }
    }
}
