package com.zenlatra.flm.net;

import android.content.Context;

/**
 * Holds the context of the screen that made it; HomeActivity only constructs it.
 */
public class DataHelper {
    private Context context;

    public DataHelper(Context context) {
        this.context = context;
    }
}
