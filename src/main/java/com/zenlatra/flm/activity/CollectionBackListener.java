/*
 * Click handler for CollectionActivity's back control; it finishes the activity so the previous
 * screen returns.
 */
package com.zenlatra.flm.activity;

import android.view.View;

class CollectionBackListener implements View.OnClickListener {

  final CollectionActivity activity;

  CollectionBackListener(CollectionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
