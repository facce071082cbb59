/*
 * Loads and shows one Ks interstitial ad per adapter. load runs loadInterstitial on the thread
 * pool, which parses the slot id, requests interstitials and keeps only the first returned ad in
 * mKsInterstitialAd. It reports success with a clamped ECPM under client bidding, or a plain
 * success otherwise. The same callback attaches an interaction listener that maps click, show and
 * three close-style events onto the mediation interstitial callbacks. showAd later runs
 * showInterstitial through the UI-thread helper, which plays the stored ad with sound on.
 */
package com.pridatra.adn.ks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.pridatra.adn.ThreadUtils;

import java.util.List;

public class KsCustomInterstitial extends GMCustomInterstitialAdapter {

    private static final String TAG = "custom_KsInterstitial";
    /**
     * Holds the first ad of the latest successful load; written in the load callback, read by
     * showInterstitial, and replaced by each new load.
     */
    private KsInterstitialAd mKsInterstitialAd;
    @Override
    public void load(Context context, GMAdSlotInterstitial gmAdSlotInterstitial, GMCustomServiceConfig
            gmCustomServiceConfig) {

        // Only the service config is passed on; the context and slot are not used to build the
        // request.
        ThreadUtils.runOnThreadPool(() -> loadInterstitial(gmCustomServiceConfig));
    }

    @Override
    public void showAd(Activity activity) {
        Log.i(TAG, "KsCustomInterstitialLoader 自定义的showAd");
        // The activity is captured here and used later by showInterstitial.
        ThreadUtils.runOnUIThreadByThreadPool(() -> showInterstitial(activity));
    }

    private void loadInterstitial(GMCustomServiceConfig gmCustomServiceConfig) {

        if (KsAdSDK.getLoadManager() == null) {
            return;
        }
        long posId = 0;
        try {
            // The slot id must parse as a long; any failure here ends the load with code -1.
            posId = Long.parseLong(gmCustomServiceConfig.getADNNetworkSlotId());
        } catch (Exception e) {
            callLoadFail(new GMCustomAdError(-1, "代码位ID不合法"));
            return;
        }
        // The scene carries only the slot id; no size or ad count is set.
        KsScene scene = new KsScene.Builder(posId).build();

        Log.e(TAG, "KsCustomInterstitialLoader loadInterstitialAd");
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {

            // The request-count callback is ignored; results are handled in onInterstitialAdLoad.
            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onError(int errCode, String errMsg) {
                Log.e(TAG, "KsCustomInterstitialLoader onError   errCode:" + errCode + "  errMsg:" + errMsg);
                callLoadFail(new GMCustomAdError(errCode, errMsg));
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {

                // Only the first ad is kept even if several return; a null or empty list fails
                // with code -2.
                if (list !=  null && list.size() > 0) {
                    mKsInterstitialAd = list.get(0);
                    if (isClientBidding()) {
                        double price = mKsInterstitialAd.getECPM();
                        // Negative prices are clamped, so an ECPM of -5 is reported as 0.
                        if (price < 0) {
                            price = 0;
                        }
                        callLoadSuccess(price);
                    } else {
                        Log.e(TAG, "KsCustomInterstitialLoader onInterstitialAdLoad ");
                        callLoadSuccess();
                    }

                    // The listener is attached to the stored ad, so later show, click and close
                    // events from it reach the mediation layer.
                    mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            Log.e(TAG, "KsCustomInterstitialLoader  onAdClicked");
                            callInterstitialAdClick();
                        }

                        // onPageDismiss, onSkippedAd and onAdClosed all call
                        // callInterstitialClosed, so each of those events is reported as a close.
                        @Override
                        public void onPageDismiss() {
                            Log.e(TAG, "KsCustomInterstitialLoader onPageDismiss");
                            callInterstitialClosed();
                        }

                        @Override
                        public void onSkippedAd() {
                            Log.e(TAG, "KsCustomInterstitialLoader onSkippedAd");
                            callInterstitialClosed();
                        }

                        @Override
                        public void onAdShow() {
                            Log.e(TAG, "KsCustomInterstitialLoader onAdShow");
                            callInterstitialShow();
                        }

                        @Override
                        public void onAdClosed() {
                            Log.e(TAG, "KsCustomInterstitialLoader onAdClosed");
                            callInterstitialClosed();
                        }

                        // Video playback start, end and error are not forwarded.
                        @Override
                        public void onVideoPlayStart() {
                        }

                        @Override
                        public void onVideoPlayEnd() {
                        }

                        @Override
                        public void onVideoPlayError(int what, int extra) {
                        }
                    });
                } else {
                    Log.e(TAG, "KsCustomInterstitialLoader onError   errCode:" + -2 + "  errMsg:" + "no data");
                    callLoadFail(new GMCustomAdError(-2, "no data"));
                }

            }
        });
    }

    private void showInterstitial(Activity activity) {
        // Before a successful load the field is null, and show does nothing.
        if (mKsInterstitialAd != null) {
            // Sound is explicitly enabled for interstitial playback.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();
            mKsInterstitialAd.showInterstitialAd(activity, config);
        }
    }

    // Bidding type 1 is client-side bidding
    public boolean isClientBidding() {
        return (getBiddingType() == 1);
    }
}
