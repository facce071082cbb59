/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitialFull {
    public static class Builder {
        /**
         * Every setter ignores its argument here, while the real builder keeps it for the request.
         */
        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull();
        }
    }
}
