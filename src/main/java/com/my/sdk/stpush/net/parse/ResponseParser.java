/*
 * encode and parse share FLAGS, so requests and responses agree on the URL-safe alphabet with no
 * padding and no line breaks. parse undoes only the Base64 layer and leaves reading the JSON to
 * its caller.
 */
package com.my.sdk.stpush.net.parse;

import android.util.Base64;

import com.my.sdk.core.http.Params;
import com.my.sdk.core_framework.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * The push server's wire format. A request's parameters travel as one value: URL-safe Base64
 * (no padding) of the parameters form-encoded in their order ("k=v&k=v", a key with several
 * values repeated), followed by "&sign=" and the sign when there is one. A response is
 * {"code": code, "data": URL-safe Base64 of the answer's JSON}.
 */
public final class ResponseParser {
    /**
     * NO_WRAP keeps the encoded value on one line, and NO_PADDING drops the trailing '='
     * characters, which would otherwise need escaping in a form value.
     */
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private ResponseParser() {
    }

    public static String encode(Params params) {
        return encode(params, null);
    }

    /**
     * The parameters, with the sign when it is not null, as one value.
     */
    public static String encode(Params params, String sign) {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, List<Object>> entry : params.entrySet()) {
            for (Object value : entry.getValue()) {
                // String.valueOf writes a null value as the text "null". A key k with values [1,
                // 2] gives "k=1&k=2".
                append(form, entry.getKey(), String.valueOf(value));
            }
        }
        if (sign != null) {
            // Added after every parameter, so the sign is always the last pair. Only null omits
            // it; an empty sign is still sent as "sign=".
            append(form, "sign", sign);
        }
        return Base64.encodeToString(form.toString().getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    private static void append(StringBuilder form, String key, String value) {
        try {
            // The '&' is written before every pair except the first, so a single pair a=b gives
            // "a=b". URLEncoder writes a space as '+'.
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
                    .append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The answer's JSON from a response body; "" when the body is not in the wire format.
     */
    public static String parse(String body, String logTag) {
        try {
            // getString throws when data is missing, and Base64.decode throws
            // IllegalArgumentException on characters outside the alphabet. Both reach the catch.
            String data = new JSONObject(body).getString("data");
            return new String(Base64.decode(data, FLAGS), StandardCharsets.UTF_8);
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            LogUtils.e("STLOG_ResponseParser " + logTag + " bad body: " + e);
            return "";
        }
    }
}
