/*
 * Callback that receives the install id; InstallIdFetcher fills it with the device id.
 */
package com.my.sdk.stpush.business.analytics.stats.callback;

public interface InstallIdCallback {
    void onInstallId(String openUdid);
}
