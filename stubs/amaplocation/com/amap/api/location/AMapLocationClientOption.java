/*
 * Stand-in for com.amap.api.location.AMapLocationClientOption, written from its callers. Only the
 * address setting steers the stand-in client: it always answers once, from the last fixes the
 * device's providers know, so mode, once, mock and Wi-Fi scan settings have nothing to change.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    boolean needAddress = true;

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean onceLocation) {
    }

    public void setMockEnable(boolean mockEnable) {
    }

    public void setWifiActiveScan(boolean wifiActiveScan) {
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
