/*
 * Listener that VerifyReporter calls after a sent verify report, onActive first and then onOnline.
 */
package com.my.sdk.stpush.business.analytics.stats.callback;

/** Told by the verify report: the app is active, and online under a key (the client id). */
public interface LifecycleListener {
    void onActive();

    void onOnline(String key);
}
