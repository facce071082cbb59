/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api;

import android.content.Context;

public class UIUtils {
    public static float getScreenWidthDp(Context context) {
        return context.getResources().getConfiguration().screenWidthDp;
    }
}
