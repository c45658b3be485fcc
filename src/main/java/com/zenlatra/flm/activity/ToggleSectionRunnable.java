package com.zenlatra.flm.activity;

import android.view.View;

import com.zenlatra.flm.R;

class ToggleSectionRunnable implements Runnable {
    final HouseDetailActivity activity;

    ToggleSectionRunnable(HouseDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * firstLoad works as a toggle: true shows the bottom section with the up arrow and sets it
     * false, and the next run hides it again.
     */
    @Override
    public void run() {
        if (activity.firstLoad) {
            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.arrowImage.setBackgroundResource(R.mipmap.uparr);
            activity.firstLoad = false;
        } else {
            activity.bottomLayout.setVisibility(View.GONE);
            activity.arrowImage.setBackgroundResource(R.mipmap.downarr);
            activity.firstLoad = true;
        }
    }
}
