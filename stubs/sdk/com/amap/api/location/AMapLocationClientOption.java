/*
 * Stand-in for the AMap (Gaode) location SDK, which no registry serves, under the names the app
 * calls. It only keeps the settings that AMapLocationClient reads when it starts.
 */
package com.amap.api.location;

/**
 * Settings for an {@link AMapLocationClient}: which providers to ask, how often to repeat and
 * whether to look up the address of each fix.
 */
public class AMapLocationClientOption {

    /** Which of Android's location providers a request uses. */
    public enum AMapLocationMode {
        /** Network provider only. */
        Battery_Saving,
        /** GPS only. */
        Device_Sensors,
        /** GPS and network together. */
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;
    /**
     * This starts false, so addresses are looked up only when asked for; the AMap SDK returns the
     * address unless it is turned off.
     */
    private boolean needAddress;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    /** Milliseconds between the updates of a started client. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /** When true, each fix is delivered with its address, looked up through Geocoder. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    /**
     * These getters are package-private here, while the AMap SDK option exposes them publicly.
     */
    AMapLocationMode getLocationMode() {
        return locationMode;
    }

    long getInterval() {
        return interval;
    }

    boolean isNeedAddress() {
        return needAddress;
    }
}
