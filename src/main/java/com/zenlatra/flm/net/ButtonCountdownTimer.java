/*
 * Runs a button through a countdown. While ticking, the button is disabled and shows the whole
 * seconds left; on finish it is enabled again with retry text and grey styling.
 */
package com.zenlatra.flm.net;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

import com.zenlatra.flm.R;

public class ButtonCountdownTimer extends CountDownTimer {
    private Button button;

    public ButtonCountdownTimer(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        button.setTextColor(Color.parseColor("#ff6b70"));
        button.setBackgroundResource(R.drawable.btn_hong);
        // Integer division truncates, so 59,500 ms remaining shows 59 followed by the seconds
        // suffix.
        button.setText(millisUntilFinished/1000+"秒");
    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
        button.setBackgroundResource(R.drawable.btn_hui);
        button.setTextColor(Color.parseColor("#c9c9c9"));
        button.setClickable(true);
    }
}
