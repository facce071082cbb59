package com.my.sdk.core_framework.utils.lang;

import com.my.sdk.core_framework.utils.text.NumberUtils;

/**
 * NumberUtils under the name SessionManager uses.
 */
public class NumberHelper extends NumberUtils {
}
