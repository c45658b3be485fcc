/*
 * Click handler for SwitchCityActivity's back control; it finishes the activity without saving any
 * city choice.
 */
package com.zenlatra.flm.activity;

import android.view.View;

class SwitchCityBackListener implements View.OnClickListener {

  final SwitchCityActivity activity;

  SwitchCityBackListener(SwitchCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
