/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.BlankAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

/** A blank full-screen video: shown as a full-screen dialog, complete after VIDEO_MILLIS, closed by a tap. */
public class GMFullVideoAd extends BlankAd {
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback callback) {
        // Load and cached come back to back here, as nothing is downloaded.
        answer(() -> {
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        }, () -> callback.onFullVideoLoadFail(NO_FILL));
    }

    public void showFullAd(Activity activity) {
        showScreen(activity, "全屏视频广告", () -> listener.onFullVideoAdShow(), () -> listener.onFullVideoAdClosed());
        MAIN.postDelayed(() -> listener.onVideoComplete(), VIDEO_MILLIS);
    }
}
