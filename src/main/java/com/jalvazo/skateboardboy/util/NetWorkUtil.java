/*
 * Both checks read the active network through one helper, which yields null for a null context, a
 * missing connectivity service or no active network. Each null case reads as not connected.
 */
package com.jalvazo.skateboardboy.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's current network connection.
 */
public class NetWorkUtil {

    /** Whether some network is connected. */
    public static boolean isNetConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** Whether the connected network is Wi-Fi. */
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the active network counts: with Wi-Fi and mobile data both up, the result follows
        // whichever network the system reports as active.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * NetworkInfo and getActiveNetworkInfo are deprecated on newer Android, and this annotation
     * silences that warning.
     */
    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
