/*
 * Stand-in for com.amap.api.location.AMapLocationListener, written from its callers: hears the
 * answer of an AMapLocationClient.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation amapLocation);
}
