// Stand-in for AMap's search SDK exception (the SDK needs AMap's servers, not reachable here).
package com.amap.api.services.core;

public class AMapException extends Exception {
    /** Result code the search listeners receive for a search that ran. */
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
