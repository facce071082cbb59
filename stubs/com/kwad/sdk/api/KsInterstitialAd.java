/* Stand-in for the Kuaishou ad SDK (not served by any registry): only what the app calls. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A blank interstitial: showing it reports the show and the video start. */
public class KsInterstitialAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedAd();

        void onAdShow();

        void onAdClosed();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int what, int extra);
    }

    public int getECPM() {
        return 0;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows nothing here: it posts show and start only, so end, close and dismiss never arrive.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            listener.onVideoPlayStart();
        });
    }
}
