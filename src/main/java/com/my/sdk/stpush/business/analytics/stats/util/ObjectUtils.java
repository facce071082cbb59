/*
 * A static test of whether a reference is null.
 */
package com.my.sdk.stpush.business.analytics.stats.util;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean isNull(Object object) {
        return object == null;
    }
}
