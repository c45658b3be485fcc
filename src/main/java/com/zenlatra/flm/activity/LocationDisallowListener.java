/*
 * Handles the location dialog's disallow button. On a click that is not a repeat, it stores
 * Islocation as false, dismisses the dialog if present and starts the fade animation.
 */
package com.zenlatra.flm.activity;

import android.view.View;

import com.zenlatra.flm.net.ToastUtil;

class LocationDisallowListener implements View.OnClickListener {

  final WelcomeLocationRunnable owner;

  LocationDisallowListener(WelcomeLocationRunnable owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if (!ToastUtil.isDoubleClick()) {
      // Storing false means WelcomeLocationRunnable shows the dialog again the next time it runs.
      owner.activity.appPrefs.edit().putBoolean("Islocation", false).commit();
      if (owner.activity.dialog != null) {
        owner.activity.dialog.dismiss();
      }
      owner.activity.startFadeAnimation();
    }
  }
}
