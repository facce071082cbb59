/* Stand-in for the Kuaishou ad SDK (not served by any registry): only what the app calls. */
package com.kwad.sdk.api;

public class KsScene {
    private int adNum = 1;

    public int getAdNum() {
        return adNum;
    }

    public static class Builder {
        private final KsScene scene;

        /**
         * The position id, width and height are dropped here, unlike the real SDK.
         */
        public Builder(long posId) {
            scene = new KsScene();
        }

        public Builder width(int width) {
            return this;
        }

        public Builder height(int height) {
            return this;
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
