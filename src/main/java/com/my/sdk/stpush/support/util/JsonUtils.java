/*
 * Copies a JSONArray's items, unconverted, into a raw list.
 */
package com.my.sdk.stpush.support.util;

import org.json.JSONArray;

import java.util.ArrayList;

public final class JsonUtils {
    private JsonUtils() {
    }

    /**
     * The items of the array, empty for null.
     */
    public static ArrayList toList(JSONArray array) {
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // opt keeps nested arrays and objects as JSON types, and JSONObject.NULL entries stay
            // as that sentinel.
            list.add(array.opt(i));
        }
        return list;
    }
}
