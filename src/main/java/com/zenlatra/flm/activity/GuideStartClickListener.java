/*
 * Debounced click handler that GuideBinder installs on the guide start button; doClick forwards
 * the clicked view to the activity's exchange method.
 */
package com.zenlatra.flm.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GuideStartClickListener extends DebouncingOnClickListener {

  final GuideBinder binder;
  final GuideActivity activity;

  GuideStartClickListener(GuideBinder binder, GuideActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.exchange(view);
  }
}
