package com.my.sdk.core_framework.utils.text;

/**
 * Number parsing of commons-lang3 (toInt, toLong: 0 or the default when the text is not a number).
 */
public class NumberUtils extends org.apache.commons.lang3.math.NumberUtils {
}
