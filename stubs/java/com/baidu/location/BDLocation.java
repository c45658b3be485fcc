/* Stand-in for the Baidu location SDK (a device service): one location result, filled from Android's LocationManager and Geocoder. Not the real SDK. */
package com.baidu.location;

import java.util.List;

public class BDLocation {
    /** Type codes: 61 GPS fix, 161 network fix, 66 offline fix, 62/63/167 failures. */
    static final int TYPE_GPS = 61;
    static final int TYPE_NETWORK = 161;
    static final int TYPE_FAILED = 62;

    List<Poi> poiList;
    String time;
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    double altitude;
    float speed;
    float radius;
    int locType = TYPE_FAILED;
    int satellites;
    float direction;
    String address;
    String city;
    String district;
    String description;
    int operator;

    /** Points of interest near the location; null here, the stand-in finds none. */
    public List<Poi> getPoiList() { return poiList; }

    /** Time of the fix, "yyyy-MM-dd HH:mm:ss". */
    public String getTime() { return time; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public double getAltitude() { return altitude; }

    public float getSpeed() { return speed; }

    /** Accuracy radius in metres. */
    public float getRadius() { return radius; }

    /** Type code, see TYPE_*. */
    public int getLocType() { return locType; }

    public int getSatelliteNumber() { return satellites; }

    public float getDirection() { return direction; }

    /** Address line, from the Geocoder; may be null. */
    public String getAddrStr() { return address; }

    /** City (Address.getLocality()); may be null. */
    public String getCity() { return city; }

    /** District (getSubLocality(), else getSubAdminArea()); may be null. */
    public String getDistrict() { return district; }

    /** Location description; may be null. */
    public String getLocationDescribe() { return description; }

    /** Mobile operator; 0 (unknown) here. */
    public int getOperators() { return operator; }
}
