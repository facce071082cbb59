/*
 * Static facade over a StorageProvider obtained from StorageProviderLoader on every call, so
 * callers never handle a missing provider. Each method is synchronized on the class, which
 * serializes all storage access through it; the private lookup shares that same reentrant lock.
 * Overloads without a prefs name target StatsConstants.commonPrefs, while the others pass the
 * caller's file through. When no loader or provider is present, each method returns a fixed
 * fallback without touching storage: an empty string, 0, false or a new empty map.
 */
package com.my.sdk.stpush.business.stats.storage;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class StorageHelper {
    /**
     * Reads from commonPrefs. With no provider it returns false even when defaultValue is true,
     * because the fallback ignores the default.
     */
    public static synchronized boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getBoolean(context, StatsConstants.commonPrefs, key, defaultValue);
    }

    public static synchronized boolean setBoolean(Context context, String key, boolean value) {
        return setBoolean(context, StatsConstants.commonPrefs, key, value);
    }

    /**
     * Asks the provider twice, once for the null check and once for the result. It substitutes a
     * fresh empty HashMap when either the provider or its map is null.
     */
    public static synchronized Map<String, String> getAllValues() {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider != null && storageProvider.getAllValues() != null ? storageProvider.getAllValues() : new HashMap<String, String>();
    }

    public static synchronized String getDeviceId(Context context) {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? "" : storageProvider.getDeviceId(context);
    }

    public static synchronized String getAndroidId(Context context) {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? "" : storageProvider.getAndroidId(context);
    }

    public static synchronized String getSdkVersion() {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? "" : storageProvider.getSdkVersion();
    }

    public static synchronized String getSdkName() {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? "" : storageProvider.getSdkName();
    }

    public static synchronized int getStorageVersion() {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? 0 : storageProvider.getStorageVersion();
    }

    /**
     * Delegates to the provider's getStoredString, not to its getString.
     */
    public static synchronized String getString(Context context, String key, String defaultValue) {
        return getStoredString(context, StatsConstants.commonPrefs, key, defaultValue);
    }

    public static synchronized boolean setString(Context context, String key, String value) {
        return setString(context, StatsConstants.commonPrefs, key, value);
    }

    public static synchronized int getInt(Context context, String key, int defaultValue) {
        return getInt(context, StatsConstants.commonPrefs, key, defaultValue);
    }

    public static synchronized boolean setInt(Context context, String key, int value) {
        return setInt(context, StatsConstants.commonPrefs, key, value);
    }

    public static synchronized String getAppId() {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? "" : storageProvider.getAppId();
    }

    public static synchronized String getUserId() {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? "" : storageProvider.getUserId();
    }


    public static synchronized long getLong(Context context, String key, long defaultValue) {
        return getLong(context, StatsConstants.commonPrefs, key, defaultValue);
    }

    public static synchronized boolean setLong(Context context, String key, long value) {
        return setLong(context, StatsConstants.commonPrefs, key, value);
    }

    /**
     * Passes the common prefs file name to the provider's hasKey as the key argument.
     */
    public static synchronized boolean hasCommonValues(Context context) {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? false : storageProvider.hasKey(context, StatsConstants.commonPrefs);
    }

    public static synchronized boolean removeKey(Context context, String key) {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? false : storageProvider.removeKey(context, StatsConstants.commonPrefs, key);
    }

    /**
     * Unlike the two-argument form, removes the key from the named prefs file rather than from
     * commonPrefs.
     */
    public static synchronized boolean removeKey(Context context, String prefsName, String key) {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? false : storageProvider.removeKey(context, prefsName, key);
    }

    public static synchronized boolean getBoolean(Context context, String prefsName, String key, boolean defaultValue) {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? false : storageProvider.getBoolean(context, prefsName, key, defaultValue);
    }

    public static synchronized boolean setBoolean(Context context, String prefsName, String key, boolean value) {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? false : storageProvider.putBoolean(context, prefsName, key, value);
    }

    public static synchronized String getImei(Context context) {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? "" : storageProvider.getImei(context);
    }

    /**
     * With no provider the result is "" rather than defaultValue, so a caller's non-empty default
     * is lost in that case.
     */
    public static synchronized String getStoredString(Context context, String prefsName, String key, String defaultValue) {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? "" : storageProvider.getStoredString(context, prefsName, key, defaultValue);
    }

    public static synchronized boolean setString(Context context, String prefsName, String key, String value) {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? false : storageProvider.setString(context, prefsName, key, value);
    }

    public static synchronized int getInt(Context context, String prefsName, String key, int defaultValue) {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? 0 : storageProvider.getInt(context, prefsName, key, defaultValue);
    }

    /**
     * Routes to the provider's setInt, while setBoolean and setLong use putBoolean and putLong;
     * these wrappers hide that naming split.
     */
    public static synchronized boolean setInt(Context context, String prefsName, String key, int value) {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? false : storageProvider.setInt(context, prefsName, key, value);
    }

    /**
     * Without a provider this returns 0 whatever defaultValue is. start reads 0 as no first-start
     * time, so with no provider it tries to write one on every start, and setLong returns false.
     */
    public static synchronized long getLong(Context context, String prefsName, String key, long defaultValue) {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? 0 : storageProvider.getLong(context, prefsName, key, defaultValue);
    }

    /**
     * Returns false when no provider is loaded; otherwise it returns whatever the provider's
     * putLong returns.
     */
    public static synchronized boolean setLong(Context context, String prefsName, String key, long value) {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? false : storageProvider.putLong(context, prefsName, key, value);
    }

    public static synchronized boolean hasKey(Context context, String key) {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? false : storageProvider.hasKey(context, key);
    }

    public static synchronized String getDeviceModel(Context context) {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? "" : storageProvider.getDeviceModel(context);
    }

    /**
     * The push SDK's channel is the host's package name, as the socket's config request sends it.
     */
    public static synchronized String getSdkChannel() {
        StorageProvider storageProvider = getStorageProvider();
        return storageProvider == null ? "" : storageProvider.getPackageName();
    }

    /**
     * Looks the provider up on each call rather than keeping it, so a provider that becomes
     * available after an earlier storage call is still picked up.
     */
    private static synchronized StorageProvider getStorageProvider() {
        StorageProviderLoader loader = StorageProviderLoader.getInstance();
        if (loader == null) {
            return null;
        }
        return loader.getProvider();
    }
}
