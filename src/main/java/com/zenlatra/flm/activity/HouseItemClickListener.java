package com.zenlatra.flm.activity;

import android.content.Intent;
import android.view.View;

import com.zenlatra.flm.adapter.LookHouseAdapter;

class HouseItemClickListener implements LookHouseAdapter.OnItemClickListener {

  final CollectionDataListener activity;

  HouseItemClickListener(CollectionDataListener activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View view, String pid) {
    // The context comes from the CollectionDataListener's activity field, and pid travels under
    // the extra key "pid".
    Intent intent = new Intent(activity.activity, HouseDetailActivity.class);
    intent.putExtra("pid", pid);
    activity.activity.startActivity(intent);
  }
}
