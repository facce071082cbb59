/*
 * Contract for the pluggable storage and device-info source that StorageHelper wraps. Each
 * StorageHelper call that finds a provider lands on one of these methods.
 */
package com.my.sdk.stpush.business.stats.storage;

import android.content.Context;

import java.util.Map;

public interface StorageProvider {
    String getSdkName();

    String getSdkVersion();

    String getDeviceId(Context context);

    String getAndroidId(Context context);

    String getImei(Context context);

    /**
     * StorageHelper.getString and getStoredString both read through this method.
     */
    String getStoredString(Context context, String prefsName, String key, String defaultValue);

    String getString(Context context, String prefsName, String key, String defaultValue);

    int getInt(Context context, String prefsName, String key, int defaultValue);

    boolean putString(Context context, String prefsName, String key, String value);

    long getLong(Context context, String prefsName, String key, long defaultValue);

    /**
     * StorageHelper.hasCommonValues calls this with a prefs file name as the key, while
     * StorageHelper.hasKey passes the caller's key.
     */
    boolean hasKey(Context context, String key);

    int getStorageVersion();

    Map<String, String> getAllValues();

    boolean setString(Context context, String prefsName, String key, String value);

    boolean setInt(Context context, String prefsName, String key, int value);

    boolean getBoolean(Context context, String prefsName, String key, boolean defaultValue);

    boolean putBoolean(Context context, String prefsName, String key, boolean value);

    boolean putLong(Context context, String prefsName, String key, long value);

    boolean removeKey(Context context, String prefsName, String key);

    String getAppId();

    String getSerial(Context context);

    String getUserId();

    /**
     * Backs StorageHelper.getSdkChannel.
     */
    String getPackageName();

    String getDeviceModel(Context context);
}
