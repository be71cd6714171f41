/*
 * Holds the permission name strings this Android package declares, under a nested permission
 * class.
 */
package com.velsavo.android;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.velsavo.android.permission.C2D_MESSAGE";
        public static final java.lang.String JPUSH_MESSAGE = "com.velsavo.android.permission.JPUSH_MESSAGE";
        public static final java.lang.String MIPUSH_RECEIVE = "com.velsavo.android.permission.MIPUSH_RECEIVE";
    }
}
