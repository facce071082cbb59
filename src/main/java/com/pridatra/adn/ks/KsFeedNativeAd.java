/*
 * Holds a KsNativeAd as a GMCustomBaseNativeAd for the mediation host. The wrapped ad is fixed at
 * construction.
 */
package com.pridatra.adn.ks;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomBaseNativeAd;
import com.kwad.sdk.api.KsNativeAd;

/**
 * A Kuaishou self-render feed ad for the mediation host.
 */
public class KsFeedNativeAd extends GMCustomBaseNativeAd {
    private final KsNativeAd ad;

    public KsFeedNativeAd(Context context, KsNativeAd ad) {
        this.ad = ad;
    }
}
