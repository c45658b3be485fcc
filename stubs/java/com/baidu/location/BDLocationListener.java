/* Stand-in for the Baidu location SDK (a device service): the callback a LocationClient reports to. Not the real SDK. */
package com.baidu.location;

public interface BDLocationListener {
    /** Called on the main thread with each location result, success or failure. */
    void onReceiveLocation(BDLocation location);
}
