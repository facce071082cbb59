/* Stand-in for the Kuaishou ad SDK (not served by any registry): only what the app calls. */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public static class Builder {
        /**
         * The sound setting is ignored here.
         */
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
