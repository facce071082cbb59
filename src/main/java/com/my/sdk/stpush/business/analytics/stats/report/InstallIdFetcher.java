/*
 * Hands the device id to the callback at once. Before PushSettings has a context that id is "",
 * and the callback is still called.
 */
package com.my.sdk.stpush.business.analytics.stats.report;

import com.my.sdk.stpush.business.analytics.stats.callback.InstallIdCallback;
import com.my.sdk.stpush.business.analytics.stats.device.DeviceInfo;

/** The install's id: the device id. */
public class InstallIdFetcher {
    public void fetch(InstallIdCallback callback) {
        callback.onInstallId(DeviceInfo.getInstance().getId());
    }
}
