/*
 * Keeps the app type id copied from SdkSettings in one singleton for the whole process.
 * getAppTypeId returns null until parseConfig has run.
 */
package com.my.sdk.stpush;

import android.content.Context;

import app.sdk.core.SdkSettings;

/**
 * The app's push settings the requests carry, read from the settings the app's config wrote.
 */
public final class StPushConfig {
    private static final StPushConfig instance = new StPushConfig();
    /**
     * volatile, so a value that parseConfig writes on one thread is seen by readers on other
     * threads.
     */
    private volatile String appTypeId;

    private StPushConfig() {
    }

    public static StPushConfig getInstance() {
        return instance;
    }

    public void parseConfig(Context context) {
        appTypeId = SdkSettings.getInstance().getAppTypeId();
    }

    public String getAppTypeId() {
        return appTypeId;
    }
}
