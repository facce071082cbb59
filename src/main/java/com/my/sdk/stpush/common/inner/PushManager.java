/*
 * Answers whether push should run by combining the process-wide SDK switch with the switch stored
 * in the app's preferences. It keeps no state of its own, so every call reads both sources again.
 */
package com.my.sdk.stpush.common.inner;

import android.content.Context;

import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.base.util.PreferenceStore;
import com.my.sdk.stpush.init.PushSdkConfig;

public final class PushManager {
    private static final PushManager instance = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * True while the SDK is switched on (PushSdkConfig.setEnabled) and the app's push switch is on
     * ("0", the default).
     */
    public boolean isPushEnabled(Context context) {
        return PushSdkConfig.enabled && StringUtils.equals(PreferenceStore.getPushSwitch(context), ActionDispatcher.SWITCH_ON);
    }
}
