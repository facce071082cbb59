/* Stand-in for the Pangle content SDK (not served by any registry): only what the app calls. */
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPAdListener {
    public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
    }
}
