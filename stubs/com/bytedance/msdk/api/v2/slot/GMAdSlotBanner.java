/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner {
    public static class Builder {
        /**
         * These setters drop their arguments; the real builder keeps them for the request.
         */
        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setBannerSize(int size) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allow) {
            return this;
        }

        public GMAdSlotBanner build() {
            return new GMAdSlotBanner();
        }
    }
}
