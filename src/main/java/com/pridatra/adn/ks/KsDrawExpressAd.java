/*
 * Holds a KsDrawAd as a GMCustomBaseNativeAd so the mediation host can handle it as one of its
 * native ads. The wrapped ad is fixed at construction.
 */
package com.pridatra.adn.ks;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomBaseNativeAd;
import com.kwad.sdk.api.KsDrawAd;

/**
 * A Kuaishou draw ad as a template (express) ad for the mediation host, at the slot's size.
 */
public class KsDrawExpressAd extends GMCustomBaseNativeAd {
    private final KsDrawAd ad;

    public KsDrawExpressAd(Context context, KsDrawAd ad, int width, int height) {
        this.ad = ad;
    }
}
