/*
 * Sends the "launch" event with the manifest app key and no listener, so its outcome is not
 * observed.
 */
package com.my.sdk.stpush.business.analytics.stats.report;

import android.content.Context;

import com.my.sdk.stpush.support.utils.ManifestUtils;

public class LaunchReporter {
    public void report(Context context) {
        StatsSender.send(context, "launch", ManifestUtils.getMetaData(context, "STPUSH_APP_KEY"), null);
    }
}
