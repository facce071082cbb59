/*
 * Sends the "active" event with only the app key and no listener, so the result is not observed.
 */
package com.my.sdk.stpush.business.analytics.stats.report;

import android.content.Context;

public class ActiveReporter extends Reporter {
    @Override
    public void sendActive(Context context, String appKey) {
        StatsSender.send(context, "active", appKey, null);
    }
}
