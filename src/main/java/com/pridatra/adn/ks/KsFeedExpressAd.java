/*
 * Holds a KsFeedAd as a GMCustomBaseNativeAd for the mediation host. The wrapped ad is fixed at
 * construction.
 */
package com.pridatra.adn.ks;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomBaseNativeAd;
import com.kwad.sdk.api.KsFeedAd;

/**
 * A Kuaishou template feed ad for the mediation host.
 */
public class KsFeedExpressAd extends GMCustomBaseNativeAd {
    private final KsFeedAd ad;

    public KsFeedExpressAd(Context context, KsFeedAd ad) {
        this.ad = ad;
    }
}
