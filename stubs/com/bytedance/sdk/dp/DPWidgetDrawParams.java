/* Stand-in for the Pangle content SDK (not served by any registry): only what the app calls. */
package com.bytedance.sdk.dp;

import android.view.View;

/**
 * The short-video widget's settings. The placeholder feed uses the search bar's top margin (px) as
 * its top padding; it has no ads, progress bar or close button, so it ignores the rest.
 */
public final class DPWidgetDrawParams {
    int searchLayoutTopMargin;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams searchLayoutTopMargin(int px) {
        searchLayoutTopMargin = px;
        return this;
    }

    public DPWidgetDrawParams adOffset(int adOffset) {
        return this;
    }

    public DPWidgetDrawParams progressBarStyle(int progressBarStyle) {
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hideClose, View.OnClickListener closeListener) {
        return this;
    }

    public DPWidgetDrawParams adListener(IDPAdListener adListener) {
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        return this;
    }
}
