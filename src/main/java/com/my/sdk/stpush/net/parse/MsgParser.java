/*
 * Every reader except parse goes through data. data parses the string and checks the code through
 * parseSuccess, then returns the data object. Text that is not JSON, a code other than "0", or a
 * missing or non-object data all give null there, and each reader maps that null to its own empty
 * result. parse reads the message fields from the top level without checking any code, and it
 * keeps the raw string on the Msg.
 */
package com.my.sdk.stpush.net.parse;

import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.bean.PushControl;
import com.my.sdk.stpush.common.bean.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the push server's answers: {"code":"0", "data":{...}} for success. Each reader gives
 * null (or "", false) for any other answer. Also reads the pushed messages.
 */
public final class MsgParser {
    private MsgParser() {
    }

    /** The server time in ms: data.ts. */
    public static String parseTimestamp(String json) {
        JSONObject data = data(json);
        // optString gives "" for a missing ts, so a success answer without ts looks the same as a
        // failed one.
        return data == null ? "" : data.optString("ts");
    }

    /** The report switches: data.install, active, launch, online, postback. */
    public static PushControl parsePushControl(String json) {
        JSONObject data = data(json);
        // A switch defaults to true when its key is absent or unreadable, so
        // {"code":"0","data":{}} turns every report on.
        return data == null ? null : new PushControl(data.optBoolean("install", true), data.optBoolean("active", true),
                data.optBoolean("launch", true), data.optBoolean("online", true), data.optBoolean("postback", true));
    }

    /** The registration: data.clientId and data.timeUrl (server time in ms). */
    public static Type parseType(String json) {
        JSONObject data = data(json);
        return data == null ? null : new Type(data.optString("clientId"), data.optString("timeUrl"));
    }

    /** The socket server: data.host, data.port, data.appKey. */
    public static PushConfig parsePushConfig(String json) {
        JSONObject data = data(json);
        if (data == null) {
            return null;
        }
        // A missing host, port or appKey becomes "" on the config rather than making the whole
        // result null; port stays text as sent.
        PushConfig config = new PushConfig();
        config.setHost(data.optString("host"));
        config.setPort(data.optString("port"));
        config.setAppKey(data.optString("appKey"));
        return config;
    }

    /**
     * A pushed message: {"msgId", "msgType", "status", "retryCount", "title", "content",
     * "downloadUrl", "payload"}; source tells where it came from (1 the socket, 104 a vendor's
     * notification). Null for anything else.
     */
    public static Msg parse(String json, int source, boolean online) {
        JSONObject item = answer(json);
        if (item == null) {
            return null;
        }
        Msg msg = new Msg();
        // Missing or non-numeric number fields become 0 and missing text fields become "". The
        // untouched json string is stored on the message too.
        msg.fill(item.optString("msgId"), item.optInt("msgType"), item.optInt("status"), item.optInt("retryCount"),
                item.optString("title"), item.optString("content"), item.optString("downloadUrl"),
                item.optString("payload"), online, source, json);
        return msg;
    }

    public static boolean parseSuccess(String json) {
        JSONObject answer = answer(json);
        // optString turns a numeric code 0 into "0", so both {"code":0} and {"code":"0"} count as
        // success.
        return answer != null && "0".equals(answer.optString("code"));
    }

    private static JSONObject data(String json) {
        JSONObject answer = answer(json);
        // answer is used only after parseSuccess has parsed the same string into an object with
        // code "0". optJSONObject gives null when data is absent or not an object.
        return parseSuccess(json) ? answer.optJSONObject("data") : null;
    }

    private static JSONObject answer(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
