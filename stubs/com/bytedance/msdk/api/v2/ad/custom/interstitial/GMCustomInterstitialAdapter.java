/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad.custom.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

public abstract class GMCustomInterstitialAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotInterstitial slot, GMCustomServiceConfig config);

    public abstract void showAd(Activity activity);

    /**
     * Only an event name reaches the Host set by setHost, not GroMore's interstitial listener.
     */
    public void callInterstitialShow() {
        callEvent("show");
    }

    public void callInterstitialAdClick() {
        callEvent("click");
    }

    public void callInterstitialClosed() {
        callEvent("closed");
    }
}
