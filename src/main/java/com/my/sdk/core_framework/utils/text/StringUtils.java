/*
 * Static text helpers built on String and TextUtils that accept null.
 */
package com.my.sdk.core_framework.utils.text;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe text helpers.
 */
public class StringUtils {
    protected StringUtils() {
    }

    /**
     * Splits on the separator, dropping empty pieces; null for null text.
     */
    public static String[] split(String text, String separator) {
        if (text == null) {
            return null;
        }
        List<String> parts = new ArrayList<>();
        // The separator is quoted, so "." splits on a literal dot instead of acting as a regex.
        for (String part : text.split(java.util.regex.Pattern.quote(separator))) {
            // Dropping empty pieces turns "a,,b," into a and b, and empty text into an empty
            // array.
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts.toArray(new String[0]);
    }

    public static boolean endsWith(CharSequence text, CharSequence suffix) {
        // A null on either side gives false.
        return text != null && suffix != null && text.toString().endsWith(suffix.toString());
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
