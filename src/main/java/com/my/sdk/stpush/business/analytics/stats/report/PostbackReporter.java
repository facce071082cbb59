/*
 * Clears needPostbackKey only after a sent report. A failed send leaves the flag true, so
 * FirstParamsFetcher keeps reporting "1" and the postback stays due.
 */
package com.my.sdk.stpush.business.analytics.stats.report;

import android.content.Context;

import com.my.sdk.stpush.business.stats.storage.StatsConstants;
import com.my.sdk.stpush.business.stats.storage.StorageHelper;

/** Sends the postback report; once the server took it, no more is needed. */
public class PostbackReporter {
    public void report(final Context context, String appKey) {
        StatsSender.send(context, "postback", appKey, sent -> {
            if (sent) {
                StorageHelper.setBoolean(context, StatsConstants.needPostbackKey, false);
            }
        });
    }
}
