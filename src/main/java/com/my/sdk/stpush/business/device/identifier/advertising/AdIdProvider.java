/*
 * Returns "" for the advertising id on every call; the context is not read.
 */
package com.my.sdk.stpush.business.device.identifier.advertising;

import android.content.Context;

public final class AdIdProvider {
    private AdIdProvider() {
    }

    /**
     * The device's advertising id: none is available to this build (no ad-id service), so "".
     */
    public static String getAdId(Context context) {
        return "";
    }
}
