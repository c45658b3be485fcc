/* Stand-in for the Baidu location SDK (a device service): reports Android's last known location
 * (GPS provider, then network provider) with city and district from Android's Geocoder to its
 * listeners, on the main thread. Not the real SDK. */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /** Registers a listener. */
    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Unregisters a listener. */
    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** Whether start() has started the client. */
    public boolean isStarted() {
        return started;
    }

    /** Starts the client and reports a location. */
    public void start() {
        started = true;
        requestLocation();
    }

    /** Asks for a location; the result reaches the listeners on the main thread. */
    public void requestLocation() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = locate();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        result.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        Location fix = lastKnown(LocationManager.GPS_PROVIDER);
        int type = BDLocation.TYPE_GPS;
        if (fix == null) {
            fix = lastKnown(LocationManager.NETWORK_PROVIDER);
            type = BDLocation.TYPE_NETWORK;
        }
        if (fix == null) {
            return result; // type 62: no location to report
        }
        result.locType = type;
        result.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(fix.getTime()));
        result.latitude = fix.getLatitude();
        result.longitude = fix.getLongitude();
        result.altitude = fix.getAltitude();
        result.speed = fix.getSpeed();
        result.radius = fix.getAccuracy();
        result.direction = fix.getBearing();
        if (fix.getExtras() != null) {
            result.satellites = fix.getExtras().getInt("satellites");
        }
        fillAddress(result);
        return result;
    }

    private Location lastKnown(String provider) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            return manager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            return null; // no location permission
        } catch (IllegalArgumentException e) {
            return null; // no such provider on this device
        }
    }

    private void fillAddress(BDLocation result) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(result.latitude, result.longitude, 1);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address address = found.get(0);
            result.city = address.getLocality();
            result.district = address.getSubLocality() != null
                    ? address.getSubLocality() : address.getSubAdminArea();
            if (address.getMaxAddressLineIndex() >= 0) {
                result.address = address.getAddressLine(0);
            }
        } catch (Exception e) {
            // No geocoder result (offline, service missing): the fix is reported without an address.
        }
    }
}
