package com.my.sdk.stpush.net.parse;

import android.util.Base64;

import com.my.sdk.core.http.Params;
import com.my.sdk.core_framework.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * The push server's wire format. A request's parameters travel as one value: URL-safe Base64
 * (no padding) of {"params":{key: value, or [values] for a key with several}, "sign": sign}. A
 * response is {"code": code, "data": URL-safe Base64 of the answer's JSON}.
 */
public final class ResponseParser {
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
        try {
            JSONObject values = new JSONObject();
            for (Map.Entry<String, List<Object>> entry : params.entrySet()) {
                List<Object> list = entry.getValue();
                values.put(entry.getKey(), list.size() == 1 ? String.valueOf(list.get(0)) : new JSONArray(list));
            }
            JSONObject payload = new JSONObject().put("params", values);
            if (sign != null) {
                payload.put("sign", sign);
            }
            return Base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8), FLAGS);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The answer's JSON from a response body; "" when the body is not in the wire format.
     */
    public static String parse(String body, String logTag) {
        try {
            String data = new JSONObject(body).getString("data");
            return new String(Base64.decode(data, FLAGS), StandardCharsets.UTF_8);
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            LogUtils.e("STLOG_ResponseParser " + logTag + " bad body: " + e);
            return "";
        }
    }
}
