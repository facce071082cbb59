/*
 * Adds a tagged error overload that joins tag and message with one space, so e("Net", "timeout")
 * logs "Net timeout".
 */
package com.my.sdk.stpush.support.utils;

import com.my.sdk.core_framework.log.LogUtils;

/**
 * LogUtils under the name the push SDK's helpers use; e(tag, msg) logs an error under a tag.
 */
public class PLogger extends LogUtils {
    public static void e(String tag, String msg) {
        e(tag + " " + msg);
    }
}
