// Stand-in for AMap's location SDK options (the real SDK locates through AMap's servers, not
// reachable here).
package com.amap.api.location;

public class AMapLocationClientOption {

    /** Which of Android's providers the stand-in client listens to. */
    public enum AMapLocationMode {
        /** Network provider only. */
        Battery_Saving,
        /** GPS provider only. */
        Device_Sensors,
        /** GPS and network providers. */
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    AMapLocationMode getLocationMode() {
        return locationMode;
    }

    /** Minimum time between updates, in milliseconds. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    long getInterval() {
        return interval;
    }
}
