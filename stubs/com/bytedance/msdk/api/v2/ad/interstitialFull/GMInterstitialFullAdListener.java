/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMInterstitialFullAdListener {
    void onInterstitialFullShow();

    void onInterstitialFullShowFail(AdError adError);

    void onInterstitialFullClick();

    void onInterstitialFullClosed();

    void onAdOpened();

    void onAdLeftApplication();

    void onRewardVerify(RewardItem rewardItem);

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();
}
