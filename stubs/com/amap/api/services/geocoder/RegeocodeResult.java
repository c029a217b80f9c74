// Stand-in for AMap's reverse-geocoder result (the real geocoder asks AMap's servers, not
// reachable here). The app only names it in OnGeocodeSearchListener and never reverse-geocodes,
// so the stand-in geocoder never produces one.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private RegeocodeResult() {
    }
}
