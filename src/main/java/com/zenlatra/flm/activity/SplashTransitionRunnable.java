/*
 * Leaves the splash screen by opening GuideActivity on first launch and HomeActivity otherwise. It
 * applies a slide-in-from-right transition and finishes the splash activity, which it reaches
 * through the host.
 */
package com.zenlatra.flm.activity;

import android.content.Intent;

import com.zenlatra.flm.HomeActivity;
import com.zenlatra.flm.R;

class SplashTransitionRunnable implements Runnable {

  final SplashAnimationListener host;

  SplashTransitionRunnable(SplashAnimationListener host) {
    this.host = host;
  }

  @Override
  public void run() {
    Intent mainIntent;
    if (host.activity.isFirstLaunch) {
      mainIntent = new Intent(host.activity, GuideActivity.class);
    } else {
      mainIntent = new Intent(host.activity, HomeActivity.class);
    }
    host.activity.startActivity(mainIntent);
    // overridePendingTransition has to come right after startActivity to apply to that transition.
    host.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    host.activity.finish();
  }
}
