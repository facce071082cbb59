/*
 * Holds one session's settings, filled through setters by the session and socket code, plus static
 * checks that each accept null and treat a null config as failing. Requests need client id and app
 * key, the long connection also needs the app secret, the socket server needs host and port, and a
 * registration counts as held while client id and server time are both set. clear empties the
 * fields in place, so every holder of the same object sees it emptied.
 */
package com.my.sdk.stpush.common.bean;

import com.my.sdk.core_framework.utils.EmptyUtils;

/**
 * A push session: the app's key and secret from the manifest, the client id and server time the
 * push server gave at registration; for the socket server, its host and port.
 */
public class PushConfig {
    private String appKey;
    private String appSecret;
    private String clientId;
    private String timeUrl;
    private String host;
    private String port;

    /**
     * Unusable for requests: no config, client id or app key.
     */
    public static boolean isIllegal(PushConfig config) {
        // The null check comes first, so the later checks never dereference null.
        return config == null || EmptyUtils.isBlank(config.clientId) || EmptyUtils.isBlank(config.appKey);
    }

    /**
     * True when the session cannot be completed: without the app secret it cannot be signed, so
     * SessionManager gives it up (released).
     */
    public static boolean isComplete(PushConfig config) {
        return config == null || EmptyUtils.isBlank(config.appSecret);
    }

    /**
     * No longer holds a registration: no client id or server time (for example after clear).
     */
    public static boolean isExpired(PushConfig config) {
        // After clear both fields are null, so this stays true until registration sets them again.
        return config == null || EmptyUtils.isBlank(config.clientId) || EmptyUtils.isBlank(config.timeUrl);
    }

    /**
     * The session config cannot open the long connection: no client id, app key or app secret.
     */
    public static boolean isInvalidClientConfig(PushConfig config) {
        // isIllegal returns true for null first, so config is non-null by the time appSecret is
        // read.
        return isIllegal(config) || EmptyUtils.isBlank(config.appSecret);
    }

    /**
     * The socket server config has no host or port.
     */
    public static boolean isInvalidServerConfig(PushConfig config) {
        return config == null || EmptyUtils.isBlank(config.host) || EmptyUtils.isBlank(config.port);
    }

    /**
     * Resets the existing object instead of replacing it; a null config is ignored.
     */
    public static void clear(PushConfig config) {
        if (config == null) {
            return;
        }
        config.appKey = null;
        config.appSecret = null;
        config.clientId = null;
        config.timeUrl = null;
        config.host = null;
        config.port = null;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * The key the app is registered under: the app key.
     */
    public String getCustomerAppKey() {
        // Reads the same field as getAppKey; no separate key is stored.
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getTimeUrl() {
        return timeUrl;
    }

    public void setTimeUrl(String timeUrl) {
        this.timeUrl = timeUrl;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    @Override
    public String toString() {
        // The app secret is left out of the text.
        return "PushConfig{appKey='" + appKey + "', clientId='" + clientId + "', timeUrl='" + timeUrl
                + "', host='" + host + "', port='" + port + "'}";
    }
}
