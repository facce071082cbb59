/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdListener {
    void onAdShow();

    void onAdClick();

    void onRenderSuccess(float width, float height);

    void onRenderFail(View view, String msg, int code);
}
