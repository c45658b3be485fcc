package com.zenlatra.flm.activity;

import android.view.View;

/**
 * Closes the filter popup on any click of the view it is attached to.
 */
class PopupDismissListener implements View.OnClickListener{
    final LookHouseActivity activity;
    PopupDismissListener(LookHouseActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
