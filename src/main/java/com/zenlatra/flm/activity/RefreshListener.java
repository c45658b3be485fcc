package com.zenlatra.flm.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LookHouseActivity activity;

    RefreshListener(LookHouseActivity activity) {
        this.activity = activity;
    }

    /**
     * The spinner is stopped at once, so the toast shows as soon as the reload is started, not
     * when it finishes.
     */
    @Override
    public void onRefresh() {
        activity.swipeRefreshLayout.setRefreshing(false);
        // An empty mode makes the reply replace the list and rebuild the filters, instead of
        // appending.
        activity.loadHouses(activity.baseUrl, "");
        Toast.makeText(activity, "刷新成功~", Toast.LENGTH_SHORT).show();
    }
}
