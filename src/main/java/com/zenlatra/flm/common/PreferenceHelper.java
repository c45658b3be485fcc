/*
 * Wraps the private "config" preferences file: each instance opens it from the given context and
 * hands it back through getPreferences.
 */
package com.zenlatra.flm.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 使用PreferenceHelper获取SharePreference
 */
public class PreferenceHelper {
    SharedPreferences preferences;
    Context context;

    public PreferenceHelper(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
