/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.BlankAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * A blank reward video, shown as a full-screen dialog: after VIDEO_MILLIS it completes, verifies
 * the reward and closes; a tap before that closes it unrewarded.
 */
public class GMRewardAd extends BlankAd {
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        answer(callback::onRewardVideoAdLoad, () -> callback.onRewardVideoLoadFail(NO_FILL));
    }

    public void showRewardAd(Activity activity) {
        Runnable[] finish = new Runnable[1];
        Dialog dialog = showScreen(activity, "激励视频广告", () -> listener.onRewardedAdShow(), () -> {
            MAIN.removeCallbacks(finish[0]);
            listener.onRewardedAdClosed();
        });
        finish[0] = () -> {
            listener.onVideoComplete();
            // Verification here rests only on VIDEO_MILLIS passing, with no server-side check.
            listener.onRewardVerify(new RewardItem(true));
            dialog.dismiss();
        };
        MAIN.postDelayed(finish[0], VIDEO_MILLIS);
    }
}
