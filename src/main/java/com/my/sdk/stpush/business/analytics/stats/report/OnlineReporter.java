/*
 * Overrides only sendOnline; it sends the "online" event with the given key and no listener.
 */
package com.my.sdk.stpush.business.analytics.stats.report;

import android.content.Context;

public class OnlineReporter extends Reporter {
    @Override
    public void sendOnline(Context context, String appKey, String key) {
        StatsSender.send(context, "online", appKey, null, "key", key);
    }
}
