/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotRewardVideo {
    public static class Builder {
        /**
         * Ignores the orientation, unlike the real builder.
         */
        public Builder setOrientation(int orientation) {
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo();
        }
    }
}
