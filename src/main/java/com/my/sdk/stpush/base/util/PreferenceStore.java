/*
 * Reads and writes the push SDK's values in the global SharedPrefs store under prefixed keys. The
 * Context parameters are not used to reach the store.
 */
package com.my.sdk.stpush.base.util;

import android.content.Context;

import app.base.common.prefs.SharedPrefs;

/**
 * The push SDK's stored values, kept in the app's key-value store.
 */
public final class PreferenceStore {
    private static final String PUSH_SWITCH = "com_my_sdk_stpush_push_switch";
    private static final String TOKEN = "com_my_sdk_stpush_third_token";
    private static final String NEED_WAKE_UP_APP = "com_my_sdk_stpush_need_wake_up_app";

    private PreferenceStore() {
    }

    /**
     * The stored value, "" when there is none.
     */
    public static String getString(Context context, String key) {
        // A null from the store is turned into "", so callers never get null.
        String value = SharedPrefs.INSTANCE.getString(key, "");
        return value == null ? "" : value;
    }

    public static void putString(Context context, String key, String value) {
        SharedPrefs.INSTANCE.put(key, value);
    }

    public static void savePushSwitch(Context context, String pushSwitch) {
        putString(context, PUSH_SWITCH, pushSwitch);
    }

    /**
     * The push switch as the app last set it; "0" (on) until then.
     */
    public static String getPushSwitch(Context context) {
        String value = getString(context, PUSH_SWITCH);
        // Blank and whitespace-only values count as unset, e.g. a stored " " gives "0".
        return value.trim().isEmpty() ? "0" : value;
    }

    public static void saveNeedWakeUpApp(Context context, boolean needWakeUpApp) {
        // Stored as a boolean, while the other values here are stored as strings.
        SharedPrefs.INSTANCE.put(NEED_WAKE_UP_APP, needWakeUpApp);
    }

    /** The vendor push token the push server accepted. */
    public static void saveToken(Context context, String token) {
        putString(context, TOKEN, token);
    }
}
