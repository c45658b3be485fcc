/*
 * HTTP callback for FlmSellingActivity's house list. It casts the result object to
 * LookHouseListBean and copies its title, list and token onto the activity, saving the token to
 * preferences. It then shows either the recycler view with the houses or the no-house view.
 */
package com.zenlatra.flm.activity;

import android.view.View;

import com.zenlatra.flm.callback.HttpCallback;
import com.zenlatra.flm.bean.HttpMessageBean;
import com.zenlatra.flm.bean.LookHouseListBean;

class FlmSellingResponseListener implements HttpCallback {

  final FlmSellingActivity activity;

  FlmSellingResponseListener(FlmSellingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(HttpMessageBean httpMessage) {
    // A null result object leaves the screen unchanged, while a null or empty list shows the
    // no-house view instead.
    LookHouseListBean data = (LookHouseListBean) httpMessage.getObj();
    if (data != null) {
      activity.title = data.getTitle();
      activity.titleView.setText(activity.title);
      activity.houseList = data.getList();
      activity.userToken = data.getToken();
      activity.prefs.edit().putString("token", activity.userToken).commit();

      if (activity.houseList != null) {
        if (!activity.houseList.isEmpty()) {
          activity.adapter.setHouseList(activity.houseList);
          activity.recyclerView.setAdapter(activity.adapter);
          // A new item listener is attached on each non-empty result, so taps open the detail
          // screen.
          activity.adapter.setOnItemClickListener(new FlmSellingItemClickListener(this));
          activity.noHouseView.setVisibility(View.GONE);
          activity.recyclerView.setVisibility(View.VISIBLE);
        } else {
          activity.noHouseView.setVisibility(View.VISIBLE);
          activity.recyclerView.setVisibility(View.GONE);
        }
      } else {
        activity.noHouseView.setVisibility(View.VISIBLE);
        activity.recyclerView.setVisibility(View.GONE);
      }
    }
  }
}
