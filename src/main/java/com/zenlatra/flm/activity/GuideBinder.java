/*
 * Binds GuideActivity's view pager, start button and indicator layout by id through a Butterknife
 * Finder. Start-button clicks go to the activity's exchange method through a
 * GuideStartClickListener. unbind reverses this: it nulls the three fields, removes the click
 * listener and drops the target. A second unbind throws IllegalStateException.
 */
package com.zenlatra.flm.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zenlatra.flm.R;

public class GuideBinder<T extends GuideActivity> implements Unbinder {

  protected T target;
  private View startButtonView;

  public GuideBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.viewpage = finder
        .findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", ViewPager.class);
    View view = finder
        .findRequiredView(source, R.id.start_Button, "field 'startButton' and method 'exchange'");
    target.startButton = finder
        .castView(view, R.id.start_Button, "field 'startButton'", Button.class);
    // The raw view is kept so that unbind can still detach its listener after the target's
    // startButton field has been cleared.
    startButtonView = view;
    view.setOnClickListener(new GuideStartClickListener(this, target));
    target.indicator = finder
        .findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.viewpage = null;
    target.startButton = null;
    target.indicator = null;

    startButtonView.setOnClickListener(null);
    startButtonView = null;
    this.target = null;
  }
}
