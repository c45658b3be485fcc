/*
 * Decides what the welcome screen does next. If Islocation is false or unset in appPrefs, it shows
 * the location dialog, whose allow and disallow buttons store the choice and start the fade.
 * Otherwise it starts the fade animation at once.
 */
package com.zenlatra.flm.activity;

import android.app.Dialog;
import android.widget.Button;

import com.zenlatra.flm.R;

class WelcomeLocationRunnable implements Runnable {

  final WelcomeActivity activity;

  WelcomeLocationRunnable(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (!activity.appPrefs.getBoolean("Islocation", false)) {
      activity.dialog = new Dialog(activity.context, R.style.MyDialog);
      activity.dialog.setContentView(R.layout.dialog_location);
      Button allow = (Button) activity.dialog.findViewById(R.id.dialog_allow);
      Button disallow = (Button) activity.dialog.findViewById(R.id.dialog_disallow);
      allow.setOnClickListener(new LocationAllowListener(this));
      disallow.setOnClickListener(new LocationDisallowListener(this));
      // Touches outside the dialog do not close it, so the user has to pick a button to move on.
      activity.dialog.setCanceledOnTouchOutside(false);
      activity.dialog.show();
    } else {
      activity.startFadeAnimation();
    }
  }
}
