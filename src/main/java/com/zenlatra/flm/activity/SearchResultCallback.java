/*
 * HTTP callback for SearchActivity. It stores the result list and token on the activity and saves
 * the token to preferences. It then shows a centered toast if the list is null or empty, or opens
 * SearchListActivity with the results otherwise. A null result object does nothing.
 */
package com.zenlatra.flm.activity;

import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.zenlatra.flm.callback.HttpCallback;
import com.zenlatra.flm.bean.HttpMessageBean;
import com.zenlatra.flm.bean.LookHouseListBean;

import java.io.Serializable;

class SearchResultCallback implements HttpCallback {

  final SearchActivity activity;

  SearchResultCallback(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(HttpMessageBean httpMessage) {
    LookHouseListBean data = (LookHouseListBean) httpMessage.getObj();
    if (data != null) {
      activity.results = data.getList();
      activity.token = data.getToken();
      activity.preferences.edit().putString("token", activity.token).commit();

      if (activity.results == null || activity.results.size() == 0) {
        Toast toast = Toast.makeText(activity, "搜索结果为空！", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, -100);
        toast.show();
        return;
      }

      Intent intent = new Intent(activity, SearchListActivity.class);
      // The list is turned into an Object array to fit putExtra's Serializable overload; each
      // element must itself be serializable or the intent cannot carry it.
      intent.putExtra("search_array", (Serializable) activity.results.toArray());
      activity.startActivity(intent);
    }
  }
}
