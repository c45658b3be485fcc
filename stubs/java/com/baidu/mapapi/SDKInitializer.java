/* Stand-in for the Baidu map SDK: initialisation, which this stand-in does not need. Not the real SDK. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private SDKInitializer() {
    }

    /** Does nothing; the stand-in map needs no set-up. */
    public static void initialize(Context context) {
    }
}
