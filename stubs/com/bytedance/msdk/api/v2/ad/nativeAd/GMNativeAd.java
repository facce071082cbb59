/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.BlankAd;

/** A blank express native ad: render() succeeds, its view reports the show once in a window. */
public class GMNativeAd extends BlankAd {
    private GMNativeExpressAdListener listener;
    private View view;

    GMNativeAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
        loaded = true;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    /**
     * The callback is dropped here and never called; the SDK calls it from its dislike dialog.
     */
    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }

    public void render() {
        MAIN.post(() -> listener.onRenderSuccess(-1, -2));
    }

    public View getExpressView() {
        if (view == null) {
            view = expressView("信息流广告 " + adUnitId, Color.rgb(255, 245, 157), () -> listener.onAdShow(), () -> listener.onAdClick());
        }
        return view;
    }
}
