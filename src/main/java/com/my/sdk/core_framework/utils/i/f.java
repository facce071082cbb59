package com.my.sdk.core_framework.utils.i;

/**
 * Null-safe text helpers (lowerCase, isEmpty) of commons-lang3 under the name the config classes use.
 */
public class f extends org.apache.commons.lang3.StringUtils {
}
