/*
 * Base class with no-op defaults. ActiveReporter overrides only sendActive and OnlineReporter only
 * sendOnline, so calling the other method on either does nothing.
 */
package com.my.sdk.stpush.business.analytics.stats.report;

import android.content.Context;

/** Sends the active or the online report; each reporter overrides its own. */
public abstract class Reporter {
    public void sendActive(Context context, String appKey) {
    }

    public void sendOnline(Context context, String appKey, String key) {
    }
}
