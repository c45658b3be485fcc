package com.zenlatra.flm.activity;

import android.content.Intent;
import android.view.View;

import com.zenlatra.flm.adapter.LookHouseAdapter;

/**
 * Opens the detail screen for a tapped house, passing the pid the adapter supplies as the "pid"
 * extra.
 */
class LookHouseItemClickListener implements LookHouseAdapter.OnItemClickListener {
    final LookHouseActivity activity;

    LookHouseItemClickListener(LookHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, String Pid) {
        Intent intent = new Intent(activity, HouseDetailActivity.class);
        intent.putExtra("pid", Pid);
        activity.startActivity(intent);

    }
}
