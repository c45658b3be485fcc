/*
 * Forwards a click on a coupon row's invite image to share() on the activity held by the adapter.
 */
package com.zenlatra.flm.adapter;

import android.view.View;

class FavorableClickListener implements View.OnClickListener {
    final FavorableAdapter adapter;

    FavorableClickListener(FavorableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.share();
    }
}
