package com.my.sdk.core_framework.utils;

/**
 * DeviceInfoUtils under the name RequestParams uses.
 */
public class SystemUtils extends DeviceInfoUtils {
}
