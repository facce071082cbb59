/*
 * Defines the int code of the SDK's own push channel and the one check against it, so callers test
 * codes through isUserCode rather than the literal 0.
 */
package com.my.sdk.stpush.common.inner;

/**
 * Vendor codes of the push channels: 0 is the SDK's own channel, 1 to 5 the vendors in the order
 * of BaseDeviceInfo's vendor names.
 */
public final class ThirdPushHelper {
    public static final int USER_CODE = 0;

    private ThirdPushHelper() {
    }

    /**
     * True for the SDK's own channel, which has no vendor token.
     */
    public static boolean isUserCode(int vendorCode) {
        return vendorCode == USER_CODE;
    }
}
