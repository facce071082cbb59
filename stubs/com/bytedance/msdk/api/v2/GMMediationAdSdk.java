/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** The SDK's entry: after initialize its config is ready on the main looper, and waiting callbacks run. */
public class GMMediationAdSdk {
    private static boolean configLoaded;
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void initialize(Context context, GMAdConfig adConfig) {
        // The config counts as loaded one main-looper turn later whatever the settings, with no
        // server fetch as in the SDK.
        MAIN.post(() -> {
            configLoaded = true;
            for (GMSettingConfigCallback callback : new ArrayList<>(callbacks)) {
                callback.configLoad();
            }
            callbacks.clear();
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        callbacks.add(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }

    public static void setUserInfoForSegment(GMConfigUserInfoForSegment userInfo) {
    }
}
