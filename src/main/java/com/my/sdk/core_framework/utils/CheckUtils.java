/*
 * Adds a runtime permission check to the static checks inherited from EmptyUtils.
 */
package com.my.sdk.core_framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The empty checks of EmptyUtils, plus a permission check.
 */
public class CheckUtils extends EmptyUtils {

    /**
     * True when the app holds the permission.
     */
    public static boolean hasPermission(Context context, String permission) {
        // A null context counts as not granted.
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
