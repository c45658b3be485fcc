package com.zenlatra.flm.activity;

import android.view.View;

import com.zenlatra.flm.R;

class ToggleSectionRunnable implements Runnable {
    final HouseDetailActivity activity;

    ToggleSectionRunnable(HouseDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Each run flips the bottom section: hidden, it shows with the up arrow; shown, it hides with
     * the down arrow.
     */
    @Override
    public void run() {
        if (activity.bottomHidden) {
            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.arrowImage.setBackgroundResource(R.mipmap.uparr);
            activity.bottomHidden = false;
        } else {
            activity.bottomLayout.setVisibility(View.GONE);
            activity.arrowImage.setBackgroundResource(R.mipmap.downarr);
            activity.bottomHidden = true;
        }
    }
}
