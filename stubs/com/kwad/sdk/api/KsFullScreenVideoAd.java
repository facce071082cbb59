/* Stand-in for the Kuaishou ad SDK (not served by any registry): only what the app calls. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A blank full-screen video: showing it starts and ends the video. */
public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayEnd();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public boolean isAdEnable() {
        return true;
    }

    public int getECPM() {
        return 0;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Plays nothing here: it posts start and end at once, while the real ad shows a video first.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
        });
    }
}
