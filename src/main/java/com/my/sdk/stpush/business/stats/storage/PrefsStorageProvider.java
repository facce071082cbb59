/*
 * Implements StorageProvider over Android SharedPreferences, looking up the named file in private
 * mode on each call. Writes use commit, which writes before returning and reports whether it
 * succeeded, so callers get a real result but the calling thread waits. The methods without a
 * Context take one from PushSettings and return "" or an empty map until it has one.
 * getStoredString is an alias of getString, and setString of putString.
 */
package com.my.sdk.stpush.business.stats.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.my.sdk.stpush.BuildConfig;
import com.my.sdk.stpush.common.base.BaseDeviceInfo;
import com.my.sdk.stpush.common.inner.PushSettings;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The statistics' storage in SharedPreferences, one file per prefsName; hasKey and getAllValues
 * look in the common file. The device facts come from BaseDeviceInfo and the platform.
 */
public class PrefsStorageProvider implements StorageProvider {
    /**
     * Returned by getStorageVersion; fixed at 1.
     */
    private static final int STORAGE_VERSION = 1;

    private static SharedPreferences prefs(Context context, String prefsName) {
        // MODE_PRIVATE limits the file to this app. The platform keeps one instance per file name,
        // so repeated lookups return the same preferences.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    @Override
    public String getSdkName() {
        return "pushsdk";
    }

    @Override
    public String getSdkVersion() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public String getDeviceId(Context context) {
        return BaseDeviceInfo.getDeviceId(context);
    }

    @Override
    public String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID may come back null, which is turned into "".
        return id == null ? "" : id;
    }

    @Override
    public String getImei(Context context) {
        return BaseDeviceInfo.getImei(context);
    }

    @Override
    public String getStoredString(Context context, String prefsName, String key, String defaultValue) {
        return getString(context, prefsName, key, defaultValue);
    }

    @Override
    public String getString(Context context, String prefsName, String key, String defaultValue) {
        return prefs(context, prefsName).getString(key, defaultValue);
    }

    @Override
    public int getInt(Context context, String prefsName, String key, int defaultValue) {
        return prefs(context, prefsName).getInt(key, defaultValue);
    }

    @Override
    public boolean putString(Context context, String prefsName, String key, String value) {
        return prefs(context, prefsName).edit().putString(key, value).commit();
    }

    @Override
    public long getLong(Context context, String prefsName, String key, long defaultValue) {
        return prefs(context, prefsName).getLong(key, defaultValue);
    }

    @Override
    public boolean hasKey(Context context, String key) {
        // Only the common file is checked, whichever file the key was written to.
        return prefs(context, StatsConstants.commonPrefs).contains(key);
    }

    @Override
    public int getStorageVersion() {
        return STORAGE_VERSION;
    }

    @Override
    public Map<String, String> getAllValues() {
        // Returns an empty map until PushSettings has a context.
        Map<String, String> values = new HashMap<>();
        Context context = PushSettings.getInstance().getAnyContext();
        if (context != null) {
            for (Map.Entry<String, ?> entry : prefs(context, StatsConstants.commonPrefs).getAll().entrySet()) {
                // String.valueOf turns typed values into text, e.g. Boolean true becomes "true"
                // and a Long 5 becomes "5".
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return values;
    }

    @Override
    public boolean setString(Context context, String prefsName, String key, String value) {
        return putString(context, prefsName, key, value);
    }

    @Override
    public boolean setInt(Context context, String prefsName, String key, int value) {
        return prefs(context, prefsName).edit().putInt(key, value).commit();
    }

    @Override
    public boolean getBoolean(Context context, String prefsName, String key, boolean defaultValue) {
        return prefs(context, prefsName).getBoolean(key, defaultValue);
    }

    @Override
    public boolean putBoolean(Context context, String prefsName, String key, boolean value) {
        // commit writes before it returns, so the boolean tells whether the write succeeded.
        return prefs(context, prefsName).edit().putBoolean(key, value).commit();
    }

    @Override
    public boolean putLong(Context context, String prefsName, String key, long value) {
        return prefs(context, prefsName).edit().putLong(key, value).commit();
    }

    @Override
    public boolean removeKey(Context context, String prefsName, String key) {
        return prefs(context, prefsName).edit().remove(key).commit();
    }

    @Override
    public String getAppId() {
        Context context = PushSettings.getInstance().getAnyContext();
        // The app id is the STPUSH_APP_KEY manifest value, or "" before PushSettings has a
        // context.
        return context == null ? "" : ManifestUtils.getMetaData(context, "STPUSH_APP_KEY");
    }

    @Override
    public String getSerial(Context context) {
        // Always Build.UNKNOWN; no device serial is read.
        return Build.UNKNOWN;
    }

    @Override
    public String getUserId() {
        Context context = PushSettings.getInstance().getAnyContext();
        // The client id from PushSettings is used as the user id.
        return context == null ? "" : PushSettings.getInstance().getCid(context);
    }

    @Override
    public String getPackageName() {
        Context context = PushSettings.getInstance().getAnyContext();
        return context == null ? "" : context.getPackageName();
    }

    @Override
    public String getDeviceModel(Context context) {
        return Build.MODEL;
    }
}
