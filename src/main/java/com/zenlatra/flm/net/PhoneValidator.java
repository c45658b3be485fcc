/*
 * Two static helpers: a phone pattern check and the screen width in pixels.
 */
package com.zenlatra.flm.net;

import android.content.Context;

public class PhoneValidator {

    /**
     * 大陆手机号：1开头，第二位3-9，共11位
     */
    public static boolean isValidPhone(String phone) {
        // null gives false. matches needs the whole string to fit, so a space or a twelfth digit
        // fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
