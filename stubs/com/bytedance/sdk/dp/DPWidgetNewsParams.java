/* Stand-in for the Pangle content SDK (not served by any registry): only what the app calls. */
package com.bytedance.sdk.dp;

/** The news-tabs widget's settings. The placeholder feed requests no ads, so it ignores the listeners. */
public final class DPWidgetNewsParams {
    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }

    public DPWidgetNewsParams adListener(IDPAdListener adListener) {
        return this;
    }

    public DPWidgetNewsParams listener(IDPNewsListener listener) {
        return this;
    }
}
