/* Stand-in for the Kuaishou ad SDK (not served by any registry): only what the app calls. */
package com.kwad.sdk.api;

public class SdkConfig {
    public static class Builder {
        /**
         * The app id and controller are dropped here.
         */
        public Builder appId(String appId) {
            return this;
        }

        public Builder customController(KsCustomController controller) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
