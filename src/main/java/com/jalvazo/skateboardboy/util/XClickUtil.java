package com.jalvazo.skateboardboy.util;

import android.os.SystemClock;

/**
 * Drops repeated taps or calls. One clock is shared by every caller.
 */
public class XClickUtil {

    private static long sLastTime;

    /**
     * True when the previous accepted call was less than intervalMillis ago (this call should be
     * ignored); otherwise false, and this call becomes the previous one.
     */
    public static synchronized boolean isFastDoubleClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (sLastTime != 0 && now - sLastTime < intervalMillis) {
            return true;
        }
        sLastTime = now;
        return false;
    }
}
