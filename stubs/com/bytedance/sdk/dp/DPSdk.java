/* Stand-in for the Pangle content SDK (not served by any registry): only what the app calls. */
package com.bytedance.sdk.dp;

/** The SDK's entry: its factory makes the news-tabs and short-video widgets. */
public final class DPSdk {
    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
            return new DPFeedWidget("新闻", 0);
        }

        @Override
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            return new DPFeedWidget("视频", params.searchLayoutTopMargin);
        }
    };

    private DPSdk() {
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
