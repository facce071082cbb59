/*
 * Static emptiness checks that CheckUtils and CommonUtils share by extending this class; the
 * protected constructor allows subclassing while keeping outside code from creating it.
 */
package com.my.sdk.core_framework.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import org.json.JSONObject;

/**
 * Emptiness checks over any value; CheckUtils and CommonUtils are the same checks, each with one
 * check of its own.
 */
public class EmptyUtils {
    protected EmptyUtils() {
    }

    /**
     * True for null, an empty text, collection, map, array or JSON object.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj instanceof JSONObject) {
            return ((JSONObject) obj).length() == 0;
        }
        // Arrays are measured by reflection, so primitive arrays such as an empty int[] count too;
        // any other object is never empty.
        return obj.getClass().isArray() && Array.getLength(obj) == 0;
    }

    /**
     * True when the text is null or blank.
     */
    public static boolean isBlank(String text) {
        // Whitespace-only text such as "  " is blank, though isEmpty calls it non-empty.
        return text == null || text.trim().isEmpty();
    }
}
