package com.zenlatra.flm.activity;

import android.os.Handler;
import android.view.animation.Animation;

/**
 * Listens to the welcome screen's fade and, once it has ended, moves on after the splash delay.
 */
class SplashAnimationListener implements Animation.AnimationListener {

  final WelcomeActivity activity;

  SplashAnimationListener(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    new Handler().postDelayed(new SplashTransitionRunnable(this), WelcomeActivity.splashDelay);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
