/*
 * A singleton that gives the device id from BaseDeviceInfo, using whatever context PushSettings
 * holds at the time of the call.
 */
package com.my.sdk.stpush.business.analytics.stats.device;

import com.my.sdk.stpush.common.base.BaseDeviceInfo;
import com.my.sdk.stpush.common.inner.PushSettings;

/** The device as the statistics name it. */
public final class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    /** The device id (stable across runs); "" before the SDK has a context. */
    public String getId() {
        // getAnyContext is read twice, once for the null test and once for the lookup. With no
        // context yet, the id is "".
        return PushSettings.getInstance().getAnyContext() == null ? "" : BaseDeviceInfo.getDeviceId(PushSettings.getInstance().getAnyContext());
    }
}
