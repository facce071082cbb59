/*
 * Logs statistics messages under one tag: debug logs at info level with the tag, and error puts
 * the tag in front of the message.
 */
package com.my.sdk.stpush.business.analytics.stats.util;

import com.my.sdk.core_framework.log.LogUtils;

public final class StatsLogger {
    private static final String TAG = "STLOG_Stats";

    private StatsLogger() {
    }

    public static void debug(String msg) {
        LogUtils.i(TAG, msg);
    }

    public static void error(String msg) {
        LogUtils.e(TAG + " " + msg);
    }
}
