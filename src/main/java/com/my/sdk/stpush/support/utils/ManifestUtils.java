/*
 * Reads values from the manifest of the app's own package through the package manager. A failed
 * lookup becomes an empty string instead of an exception.
 */
package com.my.sdk.stpush.support.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * What the app's manifest says.
 */
public final class ManifestUtils {
    private ManifestUtils() {
    }

    /**
     * The application meta-data value as text, "" when missing.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.get keeps the stored type, so a numeric meta-data value such as 123 comes
            // back as "123" through String.valueOf. An app with no meta-data block also gives "".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
