/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2;

import org.json.JSONObject;

public class GMAdConfig {
    private final Builder builder;

    private GMAdConfig(Builder builder) {
        this.builder = builder;
    }

    public String getAppId() {
        return builder.appId;
    }

    public GMPrivacyConfig getPrivacyConfig() {
        return builder.privacyConfig;
    }

    public GMConfigUserInfoForSegment getConfigUserInfoForSegment() {
        return builder.userInfo;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private JSONObject localConfig;
        private boolean debug;
        private GMPrivacyConfig privacyConfig;
        private GMConfigUserInfoForSegment userInfo;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setCustomLocalConfig(JSONObject localConfig) {
            this.localConfig = localConfig;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig privacyConfig) {
            this.privacyConfig = privacyConfig;
            return this;
        }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig(this);
        }
    }
}
