/*
 * Click handler for SearchListActivity's back control; it finishes the activity and returns to the
 * screen that started it.
 */
package com.zenlatra.flm.activity;

import android.view.View;

class SearchListBackListener implements View.OnClickListener {

  final SearchListActivity activity;

  SearchListBackListener(SearchListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
