package com.my.sdk.stpush.netparams;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

final class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * The kind of the connected network in lower case ("wifi", "mobile"), "" when none.
     */
    static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        String type = info == null || !info.isConnected() ? null : info.getTypeName();
        return type == null ? "" : type.toLowerCase(Locale.ROOT);
    }
}
