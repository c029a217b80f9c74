// Stand-in for JPush (Jiguang push SDK), which is not on the class path here and needs Jiguang's
// servers: the alias the app sets is only recorded in memory, per app, and can be read back.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class JPushInterface {
    private static final Map<String, String> ALIASES = new HashMap<>();

    private JPushInterface() {
    }

    /** Records alias for the app of the context; sequence identifies the request. */
    public static void setAlias(Context context, int sequence, String alias) {
        synchronized (ALIASES) {
            ALIASES.put(context.getPackageName(), alias);
        }
    }

    /** Forgets the app's alias. */
    public static void deleteAlias(Context context, int sequence) {
        synchronized (ALIASES) {
            ALIASES.remove(context.getPackageName());
        }
    }

    /** The alias last set for the app of the context, or null. */
    public static String getAlias(Context context) {
        synchronized (ALIASES) {
            return ALIASES.get(context.getPackageName());
        }
    }
}
