/* Stand-in for the Pangle content SDK (not served by any registry): only what the app calls. */
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    IDPWidget createNewsTabs(DPWidgetNewsParams params);

    IDPWidget createDraw(DPWidgetDrawParams params);
}
