/*
 * Refilters SearchActivity's suggestion adapter on every text change by passing the current text
 * to adapter.filter; the before and after callbacks are left empty.
 */
package com.zenlatra.flm.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

  final SearchActivity activity;

  SearchTextWatcher(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    activity.adapter.filter(s);
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
