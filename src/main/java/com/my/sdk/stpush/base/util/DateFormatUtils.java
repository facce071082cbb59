package com.my.sdk.stpush.base.util;

/**
 * Date formatting of commons-lang3 (format(millis, pattern)).
 */
public class DateFormatUtils extends org.apache.commons.lang3.time.DateFormatUtils {
}
