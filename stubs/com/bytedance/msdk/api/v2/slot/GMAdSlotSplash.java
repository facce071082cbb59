/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
    private int width;
    private int height;
    private int timeOut;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public static class Builder {
        private final GMAdSlotSplash slot = new GMAdSlotSplash();

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            slot.timeOut = timeOut;
            return this;
        }

        /**
         * Only size and timeout are kept; the other setters here ignore their arguments, unlike
         * the real builder.
         */
        public Builder setSplashPreLoad(boolean preLoad) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setSplashButtonType(int type) {
            return this;
        }

        public Builder setDownloadType(int type) {
            return this;
        }

        public GMAdSlotSplash build() {
            return slot;
        }
    }
}
