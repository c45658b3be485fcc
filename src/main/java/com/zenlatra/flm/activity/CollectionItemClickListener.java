/*
 * Opens HouseDetailActivity for a house tapped in the collection list, passing the item's pid as
 * the "pid" extra and starting it from the owner's activity.
 */
package com.zenlatra.flm.activity;

import android.content.Intent;
import android.view.View;

import com.zenlatra.flm.adapter.LookHouseAdapter;

class CollectionItemClickListener implements LookHouseAdapter.OnItemClickListener {

  final CollectionDataListener owner;

  CollectionItemClickListener(CollectionDataListener owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(View view, String pid) {
    Intent intent = new Intent(owner.activity, HouseDetailActivity.class);
    intent.putExtra("pid", pid);
    owner.activity.startActivity(intent);
  }
}
