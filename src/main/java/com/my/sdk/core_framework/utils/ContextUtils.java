/*
 * A static check of whether an activity can still be used.
 */
package com.my.sdk.core_framework.utils;

import android.app.Activity;

public final class ContextUtils {
    private ContextUtils() {
    }

    /**
     * True when there is no activity, or it is destroyed.
     */
    public static boolean isDestroyed(Activity activity) {
        // A finishing activity that is not yet destroyed counts as alive.
        return activity == null || activity.isDestroyed();
    }
}
