/*
 * Wraps one mediation full-screen video ad for a single ad unit. load waits for the SDK's remote
 * config, then requests the ad and stores the listener. show displays the ad only after the load
 * callback has set the ready flag and the SDK also reports the ad ready. Show-time events go to
 * that stored listener and to the shared reporter when one exists, and closing the ad destroys the
 * loader.
 */
package ad.banner;

import app.ad.sdk.mediation.report.AdShowEvent;
import ad.listener.FullVideoAdListener;
import app.ad.sdk.MediationSdkInitializer;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public class FullVideoAdLoader {

    /**
     * Final, so after destroy this loader has no way to swap in a fresh ad object.
     */
    private final GMFullVideoAd fullVideoAd;
    private GMSettingConfigCallback configCallback;

    private FullVideoAdListener callback;

    /**
     * Set true only by the load success callback or by setReady; show needs it together with the
     * SDK's own isReady check.
     */
    private boolean ready = false;

    private String adId;

    public FullVideoAdLoader(Activity activity, String adId) {
        this.adId = adId;
        fullVideoAd = new GMFullVideoAd(activity, adId);
    }

    /**
     * Static accessor that lets outside code force the flag; it returns the value passed in.
     */
    public static boolean setReady(FullVideoAdLoader loader, boolean ready) {
        loader.ready = ready;
        return ready;
    }

    public static FullVideoAdListener getCallback(FullVideoAdLoader loader) {
        return loader.callback;
    }

    public static GMFullVideoAd getFullVideoAd(FullVideoAdLoader loader) {
        return loader.fullVideoAd;
    }

    /**
     * Target of the deferred config callback: calls load again, which now passes the config check.
     */
    private void loadWhenConfigReady(FullVideoAdListener listener) {
        load(listener);
    }

    public void show(Activity activity) {
        // If either check fails the call does nothing, and no listener is told.
        if (ready && fullVideoAd.isReady()) {
            fullVideoAd.showFullAd(activity);
            // The listener is attached on each show call and forwards to callback, the listener
            // saved by the latest load that got past the config check.
            fullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
                @Override
                public void onFullVideoAdShow() {

                    if (MediationSdkInitializer.adShowInfo != null) {
                        GMAdEcpmInfo ecpmInfo = fullVideoAd.getShowEcpm();
                        AdShowEvent adShowEvent = MediationSdkInitializer.adShowInfo.createShowEvent(getAdId(FullVideoAdLoader.this), ecpmInfo, "5");
                        MediationSdkInitializer.adShowInfo.reportShowEvent(adShowEvent);
                    }
                    if (callback != null) {
                        callback.onFullVideoShow();
                    }
                }

                @Override
                public void onFullVideoAdShowFail(@NonNull AdError adError) {
                }

                @Override
                public void onFullVideoAdClick() {
                    if (callback != null) {
                        callback.onFullVideoClick();
                    }
                }

                @Override
                public void onFullVideoAdClosed() {
                    if (callback != null) {
                        callback.onFullVideoClosed();
                    }
                    // Closing ends this loader's life: destroy unregisters the config callback and
                    // releases the ad object.
                    destroy();
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onVideoError() {
                }

                @Override
                public void onSkippedVideo() {
                }

                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {
                }
            });
        }
    }

    public static String getAdId(FullVideoAdLoader fullVideoAdLoader) {
        return fullVideoAdLoader.adId;
    }

    public void destroy() {
        try {
            // 注销config加载完毕的监听
            if (configCallback != null) {
                GMMediationAdSdk.unregisterConfigCallback(configCallback);
            }
            fullVideoAd.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void load(final FullVideoAdListener listener) {
        // Until the SDK config is loaded the request is deferred. The callback is created only
        // once, so it keeps the listener from the first deferred call even if later calls pass
        // another one.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            // 当config配置没有拉取成功的时候注册回调
            if (configCallback == null) {
                configCallback = () -> {
                    loadWhenConfigReady(listener);
                };
            }
            GMMediationAdSdk.registerConfigCallback(configCallback);
            return;
        }
        // Config is ready, so the pending callback is no longer needed and is unregistered before
        // loading.
        if (configCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(configCallback);
        }
        // Stored before loadAd so that show-time events reach the same listener as load events.
        callback = listener;

        GMAdSlotFullVideo adSlotFullVideo = new GMAdSlotFullVideo.Builder()
                .setOrientation(1)
                .build();
        fullVideoAd.loadAd(adSlotFullVideo, new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(@NonNull AdError loadError) {
                if (listener != null) {
                    listener.onFullVideoError(loadError.code, loadError.message);
                }
            }

            @Override
            public void onFullVideoAdLoad() {
                // Marks the loader showable; onFullVideoCached only forwards to the listener and
                // does not touch readiness.
                ready = true;
                if (listener != null) {
                    listener.onFullVideoAdLoad();
                }
            }

            @Override
            public void onFullVideoCached() {
                if (listener != null) {
                    listener.onFullVideoCached();
                }
            }
        });
    }
}
