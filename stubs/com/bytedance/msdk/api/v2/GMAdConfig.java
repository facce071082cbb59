/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2;

import org.json.JSONObject;

/** The SDK's settings: this stand-in keeps none of them. */
public class GMAdConfig {
    public static class Builder {
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setCustomLocalConfig(JSONObject localConfig) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig privacyConfig) {
            return this;
        }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment userInfo) {
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig();
        }
    }
}
