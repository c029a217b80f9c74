/*
 * Exposes one permission name as a compile-time constant, grouped in a nested class.
 */
package com.jalvazo.skateboardboy;

public final class Manifest {

    /** JPush的广播权限 */
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.jalvazo.skateboardboy.permission.JPUSH_MESSAGE";
    }
}
