/*
 * Restores the look-house screen's filter icons each time its popup window is dismissed.
 */
package com.zenlatra.flm.activity;

import android.widget.PopupWindow;

class LookHouseDismissListener implements PopupWindow.OnDismissListener {
    final LookHouseActivity activity;
    LookHouseDismissListener(LookHouseActivity activity){
        this.activity=activity;
    }
    @Override
    public void onDismiss() {
        activity.resetFilterIcons();
    }
}
