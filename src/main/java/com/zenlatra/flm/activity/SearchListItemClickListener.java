/*
 * Opens HouseDetailActivity for a house tapped in the search result list, passing its pid as the
 * "pid" extra; this listener holds the activity directly rather than through an owner.
 */
package com.zenlatra.flm.activity;

import android.content.Intent;
import android.view.View;

import com.zenlatra.flm.adapter.LookHouseAdapter;

class SearchListItemClickListener implements LookHouseAdapter.OnItemClickListener {

  final SearchListActivity activity;

  SearchListItemClickListener(SearchListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View view, String pid) {
    Intent intent = new Intent(activity, HouseDetailActivity.class);
    intent.putExtra("pid", pid);
    activity.startActivity(intent);
  }
}
