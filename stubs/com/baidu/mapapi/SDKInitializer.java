/* Stand-in for Baidu's SDKInitializer (com.baidu.mapapi, not served by any registry here): keeps
 * whether the map SDK was started, which the search classes require as the SDK does. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean agreed;
    private static boolean initialized;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreed = agree;
    }

    /** Throws when the privacy agreement was not given first. */
    public static void initialize(Context context) {
        if (!agreed) {
            throw new IllegalStateException("setAgreePrivacy(context, true) must come before initialize");
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
