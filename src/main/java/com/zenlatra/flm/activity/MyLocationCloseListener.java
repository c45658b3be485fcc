/*
 * Closes the my-location screen by finishing its activity, whichever view was tapped.
 */
package com.zenlatra.flm.activity;

import android.view.View;

class MyLocationCloseListener implements View.OnClickListener {
    final MyLocationActivity activity;
    MyLocationCloseListener(MyLocationActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
