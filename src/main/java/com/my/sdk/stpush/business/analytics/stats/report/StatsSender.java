/*
 * Front for StatisticsManager.send that always puts the app key first among the name-value pairs.
 * The report classes in this package send their events through it.
 */
package com.my.sdk.stpush.business.analytics.stats.report;

import android.content.Context;

import com.my.sdk.stpush.business.statistics.StatisticsManager;

/**
 * Sends the install statistics to the push statistics (StatisticsManager), each report an event
 * with the app key.
 */
public final class StatsSender {
    private StatsSender() {
    }

    /** Sends a report; listener may be null. */
    static void send(Context context, String event, String appKey, StatisticsManager.SendListener listener, String... values) {
        // e.g. values "key", k become ["appKey", appKey, "key", k]. With an odd count, the
        // trailing name is dropped by StatisticsManager.
        String[] all = new String[values.length + 2];
        all[0] = "appKey";
        all[1] = appKey;
        System.arraycopy(values, 0, all, 2, values.length);
        StatisticsManager.getInstance().send(context, event, listener, all);
    }

    public static void sendInstalled(Context context, String appKey) {
        send(context, "installed", appKey, null);
    }

    public static void sendFirstParams(Context context, String appKey, String channel, String clientIp, String userAgent) {
        send(context, "first_params", appKey, null, "channel", channel, "clientIp", clientIp, "userAgent", userAgent);
    }
}
