/* Stand-in for the Kuaishou ad SDK (not served by any registry): only what the app calls. */
package com.kwad.sdk.api;

import android.content.Context;

/** The SDK's entry: after init it has a load manager. */
public class KsAdSDK {
    private static volatile KsLoadManager loadManager;

    /**
     * Ignores context and config and always returns true, unlike the real init.
     */
    public static boolean init(Context context, SdkConfig config) {
        loadManager = new KsLoadManager();
        return true;
    }

    /**
     * Gives a fixed string here, where the real SDK reports its own version.
     */
    public static String getSDKVersion() {
        return "0.0-stand-in";
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
