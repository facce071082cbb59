/*
 * An immutable pair set once in the constructor; the server time is kept as a string, the same
 * form PushConfig stores in timeUrl.
 */
package com.my.sdk.stpush.common.bean;

/**
 * What registration gives: the client id and the server time in ms.
 */
public class Type {
    private final String clientId;
    private final String timeUrl;

    public Type(String clientId, String timeUrl) {
        this.clientId = clientId;
        this.timeUrl = timeUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public String getTimeUrl() {
        return timeUrl;
    }
}
