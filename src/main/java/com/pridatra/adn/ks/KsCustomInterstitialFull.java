/*
 * Loads, checks the readiness of, shows and releases one Ks full-screen video ad for the mediation
 * framework. load posts loadFullVideo to the UI thread, which parses the slot id, requests
 * full-screen videos and keeps the first result in mKsFullScreenVideoAd. It reports a clamped ECPM
 * under client bidding and attaches a listener that forwards click, close, complete, error, start
 * and skip events. isReadyStatus checks that field on the pool and waits at most 500 ms for the
 * answer. showAd plays the stored ad through the UI-thread helper, and onDestroy clears the field
 * on the pool, after which readiness reports not ready and show does nothing.
 */
package com.pridatra.adn.ks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.fullvideo.GMCustomFullVideoAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.pridatra.adn.ThreadUtils;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class KsCustomInterstitialFull extends GMCustomFullVideoAdapter {

    private static final String TAG = "custom_KsCustomFull";
    /**
     * Shared by the load callback, the readiness query, showing and release; null means no ad has
     * loaded or the ad was released.
     */
    private KsFullScreenVideoAd mKsFullScreenVideoAd;

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {

        // The check runs on the pool while the caller blocks on the Future. A result slower than
        // 500 ms, an interruption or an exception from the task all fall into the catch and give
        // AD_IS_NOT_READY.
        Future<GMAdConstant.AdIsReadyStatus> future = ThreadUtils.runOnThreadPool(() -> queryReadyStatus());
        try {
            GMAdConstant.AdIsReadyStatus status = future.get(500, TimeUnit.MILLISECONDS);
            // A null result is also treated as not ready, so the method never returns null.
            if (status != null) {
                return status;
            } else {
                return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    private GMAdConstant.AdIsReadyStatus queryReadyStatus() throws Exception {
        GMAdConstant.AdIsReadyStatus status;
        // Ready needs both a stored ad and isAdEnable() returning true; an ad that loaded but is
        // no longer enabled reports not ready.
        if (mKsFullScreenVideoAd != null && mKsFullScreenVideoAd.isAdEnable()) {
            status = GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            status = GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return status;
    }

    @Override
    public void load(Context context, GMAdSlotFullVideo gmAdSlotFullVideo, GMCustomServiceConfig gmCustomServiceConfig) {
        // Loading is posted to the UI thread rather than the thread pool used by the other
        // adapters here.
        ThreadUtils.runOnUIThread(() -> loadFullVideo(gmCustomServiceConfig));
    }

    @Override
    public void showAd(Activity activity) {
        Log.i(TAG, "KsCustomFullVideoLoader showAd");
        ThreadUtils.runOnUIThreadByThreadPool(() -> showFullVideo(activity));
    }

    private void showFullVideo(Activity activity) {
        // A null activity or a missing ad makes show a silent no-op.
        if (activity == null) {
            return;
        }
        if (mKsFullScreenVideoAd == null) {
            return;
        }
        // The default play config is used, with no sound setting, unlike the interstitial adapter.
        KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
        mKsFullScreenVideoAd.showFullScreenVideoAd(activity, builder.build());
    }

    @Override
    public void onPause() {
        // The superclass is called first; the override only adds logging.
        super.onPause();
        Log.i(TAG, "KsCustomFullVideoLoader onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "KsCustomFullVideoLoader onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "KsCustomFullVideoLoader onDestroy");
        // Release is posted to the pool, so the field may still be set for a moment after
        // onDestroy returns.
        ThreadUtils.runOnThreadPool(() -> releaseAd());
    }

    private void releaseAd() {
        if (mKsFullScreenVideoAd != null) {
            mKsFullScreenVideoAd = null;
        }
    }

    private void loadFullVideo(GMCustomServiceConfig gmCustomServiceConfig) {

        // With no load manager the method returns without any load callback.
        if (KsAdSDK.getLoadManager() == null) {
            return;
        }
        long posId = 0;
        try {
            // A slot id that is not a decimal long ends the load with code -1.
            posId = Long.parseLong(gmCustomServiceConfig.getADNNetworkSlotId());
        } catch (Exception e) {
            callLoadFail(new GMCustomAdError(-1, "代码位ID不合法"));
            return;
        }
        KsScene scene = new KsScene.Builder(posId).build();

        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "KsCustomFullVideoLoader onError i:" + code + "  s:" + msg);
                callLoadFail(new GMCustomAdError(code, msg));
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {

                Log.i(TAG, "KsCustomFullVideoLoader onFullScreenVideoAdLoad ");
                if (list != null && list.size() > 0) {
                    // Only the first ad is kept; any extra ads in the list are dropped.
                    mKsFullScreenVideoAd = list.get(0);

                    if (isClientBidding()) {
                        double price = mKsFullScreenVideoAd.getECPM();
                        // A negative ECPM is reported as 0, for example -3 becomes 0.
                        if (price < 0) {
                            price = 0;
                        }
                        callLoadSuccess(price);
                    } else {
                        callLoadSuccess();
                    }

                    // The listener is set on the stored ad so playback events reach the mediation
                    // layer after showFullVideo runs.
                    mKsFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            Log.i(TAG, "KsCustomFullVideoLoader  onAdClicked");
                            callFullVideoAdClick();
                        }

                        @Override
                        public void onPageDismiss() {
                            Log.i(TAG, "KsCustomFullVideoLoader  onPageDismiss");
                            // onPageDismiss is the only event mapped to callFullVideoAdClosed; a
                            // skip is reported separately below.
                            callFullVideoAdClosed();
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            Log.i(TAG, "KsCustomFullVideoLoader  onVideoPlayEnd");
                            callFullVideoComplete();
                        }

                        @Override
                        public void onVideoPlayError(int what, int extra) {
                            Log.i(TAG, "KsCustomFullVideoLoader  onVideoPlayError");
                            callFullVideoError();
                        }

                        @Override
                        public void onVideoPlayStart() {
                            Log.i(TAG, "KsCustomFullVideoLoader  onVideoPlayStart");
                            // The show callback fires when the video starts playing, since no
                            // separate show event is handled.
                            callFullVideoAdShow();
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.i(TAG, "KsCustomFullVideoLoader  onSkippedVideo");
                            callFullVideoSkippedVideo();
                        }
                    });

                } else {
                    // A null or empty list is reported as failure code -2.
                    callLoadFail(new GMCustomAdError(-2, "no data"));
                }
            }
        });
    }

    // Bidding type 1 is client-side bidding
    public boolean isClientBidding() {
        // Any other bidding type reports success without a price.
        return (getBiddingType() == 1);
    }
}
