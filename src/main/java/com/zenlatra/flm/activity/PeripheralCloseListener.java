/*
 * Closes the peripheral screen by finishing its activity, whichever view was tapped.
 */
package com.zenlatra.flm.activity;

import android.view.View;

class PeripheralCloseListener implements View.OnClickListener {
    final PeripheralActivity activity;
    PeripheralCloseListener(PeripheralActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
