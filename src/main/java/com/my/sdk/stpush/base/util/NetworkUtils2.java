package com.my.sdk.stpush.base.util;

import android.content.Context;

import com.my.sdk.core_framework.utils.CommonUtils;

/**
 * The push SDK's network checks.
 */
public final class NetworkUtils2 {
    private NetworkUtils2() {
    }

    public static boolean isNoNetwork(Context context) {
        return !CommonUtils.isNetConnected(context);
    }
}
