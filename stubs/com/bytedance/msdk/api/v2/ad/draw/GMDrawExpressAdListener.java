/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad.draw;

import android.view.View;

public interface GMDrawExpressAdListener {
    void onRenderSuccess(float width, float height);

    void onRenderFail(View view, String msg, int code);

    void onAdShow();

    void onAdClick();
}
