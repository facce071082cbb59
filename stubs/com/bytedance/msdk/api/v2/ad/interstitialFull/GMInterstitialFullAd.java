/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.BlankAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/** A blank interstitial: shown as a full-screen dialog that a tap closes. */
public class GMInterstitialFullAd extends BlankAd {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        // Load and cached come back to back here, as nothing is downloaded.
        answer(() -> {
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        }, () -> callback.onInterstitialFullLoadFail(NO_FILL));
    }

    public void showAd(Activity activity) {
        showScreen(activity, "插屏广告", () -> listener.onInterstitialFullShow(), () -> listener.onInterstitialFullClosed());
    }
}
