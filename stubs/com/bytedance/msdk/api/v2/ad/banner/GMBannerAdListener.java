/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdListener {
    void onAdShowFail(AdError adError);

    void onAdShow();

    void onAdClosed();

    void onAdLeftApplication();

    void onAdOpened();

    void onAdClicked();
}
