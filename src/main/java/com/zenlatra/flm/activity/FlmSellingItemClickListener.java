/*
 * Opens HouseDetailActivity for a house tapped in the selling list and puts the item's pid in the
 * "pid" extra; FlmSellingResponseListener creates it, and it reaches the activity through that
 * owner.
 */
package com.zenlatra.flm.activity;

import android.content.Intent;
import android.view.View;

import com.zenlatra.flm.adapter.LookHouseAdapter;

class FlmSellingItemClickListener implements LookHouseAdapter.OnItemClickListener {

  final FlmSellingResponseListener owner;

  FlmSellingItemClickListener(FlmSellingResponseListener owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(View view, String pid) {
    Intent intent = new Intent(owner.activity, HouseDetailActivity.class);
    intent.putExtra("pid", pid);
    owner.activity.startActivity(intent);
  }
}
