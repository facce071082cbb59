/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.BlankAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/** A blank banner: its view reports the show once in a window. */
public class GMBannerAd extends BlankAd {
    private GMBannerAdListener listener;
    private View view;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        // The slot is ignored here; any non-empty ad unit id fills.
        answer(callback::onAdLoaded, () -> callback.onAdFailedToLoad(NO_FILL));
    }

    public View getBannerView() {
        if (view == null && loaded) {
            view = expressView("横幅广告 " + adUnitId, Color.rgb(255, 204, 188), () -> listener.onAdShow(), () -> listener.onAdClicked());
        }
        return view;
    }
}
