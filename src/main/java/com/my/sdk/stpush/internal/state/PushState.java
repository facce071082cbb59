/*
 * Supplies a request flag as a fixed value; no stored state lies behind it.
 */
package com.my.sdk.stpush.internal.state;

public final class PushState {
    private PushState() {
    }

    /**
     * The "isyueyu" flag of the requests: "0", as nothing in the SDK sets it.
     */
    public static String getYueyuFlag() {
        return "0";
    }
}
