/*
 * Adds a connectivity check to the static checks inherited from EmptyUtils.
 */
package com.my.sdk.core_framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The empty checks of EmptyUtils, plus the network check.
 */
public class CommonUtils extends EmptyUtils {

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as not connected, and so does a
        // network that is still connecting.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
