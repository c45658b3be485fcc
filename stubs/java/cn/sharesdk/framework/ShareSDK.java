/* Stand-in for ShareSDK (a sharing service): set-up, which this stand-in does not need. Not the real SDK. */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private ShareSDK() {
    }

    /** Does nothing; sharing goes through Android's share chooser. */
    public static void initSDK(Context context) {
    }
}
