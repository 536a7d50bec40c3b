/*
 * Stand-in for com.amap.api.location.AMapLocation, written from its callers: a fix with its city;
 * error code 0 means the fix and the city are known.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final String city;
    private final int errorCode;

    AMapLocation(Location location, String city, int errorCode) {
        super(location);
        this.city = city;
        this.errorCode = errorCode;
    }

    public String getCity() {
        return city;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
