/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    private int width;
    private int height;
    private int adCount;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final GMAdSlotNative slot = new GMAdSlotNative();

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        /**
         * Only count and size are kept; these option setters ignore their arguments, unlike the
         * real builder.
         */
        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public GMAdSlotNative build() {
            return slot;
        }
    }
}
