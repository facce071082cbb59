/*
 * Reads the Android release text from Build.VERSION.
 */
package com.my.sdk.core_framework.utils;

import android.os.Build;

/**
 * Facts about the device.
 */
public class DeviceInfoUtils {

    /**
     * The Android release, e.g. "15".
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
