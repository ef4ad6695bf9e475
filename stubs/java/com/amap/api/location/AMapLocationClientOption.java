/*
 * Stand-in for the AMap (Gaode) location SDK: how AMapLocationClient locates. The stand-in honours once-location;
 * the other settings are kept but change nothing, as every fix comes from the setting (see AMapLocation).
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long httpTimeOut = 30000L;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean mockEnable;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long timeOut) {
        httpTimeOut = timeOut;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        onceLocationLatest = latest;
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean enable) {
        mockEnable = enable;
        return this;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }
}
