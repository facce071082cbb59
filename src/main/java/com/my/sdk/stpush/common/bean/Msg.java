/*
 * Carries one message between the parser, the queue and the receivers: a pushed message is filled
 * in a single fill call, a command answer is built through setSn and setCode, and setStatus can
 * change the status afterwards. isNotFinal is the gate that keeps messages without an id out of
 * delivery, and toString prints only identifiers and counters.
 */
package com.my.sdk.stpush.common.bean;

import com.my.sdk.core_framework.utils.EmptyUtils;

/**
 * A message for the app. A pushed message (see MsgParser.parse) has an id, a type (also its
 * notification id and its APK's file name), a status (0 skip, 1 show a notification, other:
 * pass it through to the app), a retry count, a title, a text, an optional download URL and the
 * payload for the app; it keeps the JSON it came as. A command's answer carries the caller's sn
 * and the result code.
 */
public class Msg {
    /**
     * Constants compared against getStatus; status 0, which skips the message, has no constant of
     * its own.
     */
    public static final int STATUS_NOTIFY = 1;
    public static final int STATUS_PENETRATE = 2;
    private String sn;
    private String code;
    private String msgId;
    private int msgType;
    private int status;
    private int retryCount;
    private String title;
    private String content;
    private String downloadUrl;
    private String payload;
    private boolean online;
    private int source;
    private String json;

    /**
     * A message the queue must not deliver: none, or one without an id.
     */
    public static boolean isNotFinal(Msg msg) {
        // A blank id counts as missing, so a command answer, which carries sn and code but never
        // gets a msgId through fill, is also not final.
        return msg == null || EmptyUtils.isBlank(msg.msgId);
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPayload() {
        return payload;
    }

    public boolean isOnline() {
        return online;
    }

    public int getSource() {
        return source;
    }

    public String getJson() {
        return json;
    }

    /** Fills a pushed message; MsgParser is the one caller. */
    public void fill(String msgId, int msgType, int status, int retryCount, String title, String content,
                     String downloadUrl, String payload, boolean online, int source, String json) {
        // Overwrites every pushed-message field in one step and leaves sn and code untouched, so
        // one object can carry both.
        this.msgId = msgId;
        this.msgType = msgType;
        this.status = status;
        this.retryCount = retryCount;
        this.title = title;
        this.content = content;
        this.downloadUrl = downloadUrl;
        this.payload = payload;
        this.online = online;
        this.source = source;
        this.json = json;
    }

    @Override
    public String toString() {
        // Title, content, download URL, payload and JSON are left out, so logging a message shows
        // only its identifiers and counters.
        return "Msg{sn='" + sn + "', code='" + code + "', msgId='" + msgId + "', msgType=" + msgType + ", status=" + status
                + ", retryCount=" + retryCount + ", online=" + online + ", source=" + source + "}";
    }
}
