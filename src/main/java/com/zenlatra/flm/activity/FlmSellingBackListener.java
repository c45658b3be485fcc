/*
 * Click handler for FlmSellingActivity's back control; it finishes the activity so the previous
 * screen returns.
 */
package com.zenlatra.flm.activity;

import android.view.View;

class FlmSellingBackListener implements View.OnClickListener {

  final FlmSellingActivity activity;

  FlmSellingBackListener(FlmSellingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
