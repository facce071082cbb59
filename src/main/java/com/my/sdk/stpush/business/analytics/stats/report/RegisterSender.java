/*
 * Sends the "register" event with the channel, and sets registerKey only when the server took it.
 * A failed send leaves registerKey unchanged.
 */
package com.my.sdk.stpush.business.analytics.stats.report;

import android.content.Context;

import com.my.sdk.stpush.business.stats.storage.StatsConstants;
import com.my.sdk.stpush.business.stats.storage.StorageHelper;

/** Sends the register report with the install's channel; once the server took it, it is not sent again. */
public class RegisterSender {
    public void send(final Context context, String appKey, String channel) {
        StatsSender.send(context, "register", appKey, sent -> {
            if (sent) {
                StorageHelper.setBoolean(context, StatsConstants.registerKey, true);
            }
        }, "channel", channel);
    }
}
