/*
 * Handles the allow button of the location dialog that WelcomeLocationRunnable shows. Unless
 * ToastUtil reports a double click, it stores Islocation as true, dismisses the dialog if there is
 * one and starts the welcome fade animation.
 */
package com.zenlatra.flm.activity;

import android.view.View;

import com.zenlatra.flm.net.ToastUtil;

class LocationAllowListener implements View.OnClickListener {

  final WelcomeLocationRunnable owner;

  LocationAllowListener(WelcomeLocationRunnable owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if (!ToastUtil.isDoubleClick()) {
      owner.activity.appPrefs.edit().putBoolean("Islocation", true).commit();
      if (owner.activity.dialog != null) {
        owner.activity.dialog.dismiss();
      }
      owner.activity.startFadeAnimation();
    }
  }
}
