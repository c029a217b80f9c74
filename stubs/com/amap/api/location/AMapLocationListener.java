// Stand-in for AMap's location SDK listener (the real SDK locates through AMap's servers, not
// reachable here).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
