package com.my.sdk.core_framework.utils.lang;

import com.my.sdk.core_framework.utils.text.StringUtils;

/**
 * StringUtils under the name SessionManager uses.
 */
public class StringHelper extends StringUtils {
}
