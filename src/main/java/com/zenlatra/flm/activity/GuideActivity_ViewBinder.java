/*
 * Supplies ButterKnife's binder for GuideActivity by returning a GuideBinder built from the
 * target, finder and source.
 */
package com.zenlatra.flm.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuideActivity_ViewBinder implements ViewBinder<GuideActivity> {
  @Override public Unbinder bind(Finder finder, GuideActivity target, Object source) {
    return new GuideBinder<>(target, finder, source);
  }
}
