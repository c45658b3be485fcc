package com.zenlatra.flm.activity;

import android.view.MotionEvent;
import android.view.View;

import com.zenlatra.flm.R;

/**
 * Closes the popup when a finger is lifted above its top edge.
 */
class PopupOutsideTouchListener implements View.OnTouchListener {
    final LookHouseActivity activity;

    PopupOutsideTouchListener(LookHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int popWindowH = activity.rootView.findViewById(R.id.popwindow).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only ACTION_UP counts, so a drag that ends below the popup's top leaves it open.
            if (y < popWindowH) {
                activity.popupWindow.dismiss();
            }
        }
        // Returning true consumes every touch, so views under this one never get them.
        return true;
    }
}
