package com.my.sdk.stpush.support.utils;

import com.my.sdk.core_framework.log.LogUtils;

/**
 * LogUtils under the name the push SDK's helpers use.
 */
public class PLogger extends LogUtils {
}
