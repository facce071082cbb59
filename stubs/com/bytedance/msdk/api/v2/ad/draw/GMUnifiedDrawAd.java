/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad.draw;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.BlankAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;

import java.util.ArrayList;

/** Loads the slot's count of blank draw ads (at least one), handed over in a mutable list. */
public class GMUnifiedDrawAd extends BlankAd {
    public GMUnifiedDrawAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotDraw slot, GMDrawAdLoadCallback callback) {
        answer(() -> {
            ArrayList<GMDrawAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new GMDrawAd(activity, adUnitId));
            }
            callback.onAdLoadSuccess(ads);
        }, () -> callback.onAdLoadFail(NO_FILL));
    }
}
