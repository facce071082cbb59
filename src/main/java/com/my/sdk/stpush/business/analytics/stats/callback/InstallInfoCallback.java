/*
 * Callback that InstallReporter calls with the device's IPv4 address and user agent after a sent
 * install report.
 */
package com.my.sdk.stpush.business.analytics.stats.callback;

public interface InstallInfoCallback {
    void onInstallInfo(String clientIp, String userAgent);
}
