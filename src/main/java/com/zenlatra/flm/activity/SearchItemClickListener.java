/*
 * Runs a search when a suggestion row is tapped. It takes the item at that position from the
 * adapter's displayed items and passes the item's content to performSearch.
 */
package com.zenlatra.flm.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zenlatra.flm.bean.SearchAutoData;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

  final SearchActivity activity;

  SearchItemClickListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    SearchAutoData autoData = activity.adapter.getDisplayItems().get(position);
    String keyword = autoData.getContent();
    // An empty or null keyword is skipped, and calling equals on the literal keeps a null keyword
    // from throwing before the null check runs.
    if (!"".equals(keyword) && keyword != null) {
      activity.performSearch(keyword);
    }
  }
}
