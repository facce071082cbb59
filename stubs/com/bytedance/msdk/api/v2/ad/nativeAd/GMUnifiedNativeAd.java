/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.BlankAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;

/** Loads the slot's count of blank native ads (at least one), handed over in a mutable list. */
public class GMUnifiedNativeAd extends BlankAd {
    public GMUnifiedNativeAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        answer(() -> {
            ArrayList<GMNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new GMNativeAd(activity, adUnitId));
            }
            callback.onAdLoaded(ads);
        }, () -> callback.onAdLoadedFail(NO_FILL));
    }
}
