package com.zenlatra.flm.common;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.zenlatra.flm.stub.ApiServer;

/**
 * Robolectric's stand-in for an installed phone: it grants the manifest's permissions as an
 * installer would, gives the device an id and starts the API stand-in, then runs the app's own
 * onCreate.
 */
public class TestMyApplication extends MyApplication {
    public static final String DEVICE_ID = "860000000000001";

    @Override
    public void onCreate() {
        try {
            String[] permissions = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(this).grantPermissions(permissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        shadowOf((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
        ApiServer.start();
        super.onCreate();
    }
}
