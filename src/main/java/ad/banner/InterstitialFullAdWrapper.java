/*
 * Wraps one full-screen interstitial position: it loads ads through the mediation SDK, keeps
 * loaded ads in the shared InterstitialAdCache under the position id, and shows one from there.
 * loadAd preloads silently. loadAdWithCache either reports success at once when the cache holds a
 * ready ad, or loads through loadAdInternal, which forwards load events to the stored listener.
 * The loaded flag links loading and showing: showAd shows only while it is set, and the show
 * callback clears it. Both load methods defer to a config callback while the mediation config is
 * not yet fetched.
 */
package ad.banner;

import app.ad.cache.InterstitialAdCache;
import app.ad.sdk.MediationSdkInitializer;
import ad.listener.InterstitialFullAdListener;
import app.ad.mediation.core.report.AdShowReport;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/**
 * 插屏
 */
public class InterstitialFullAdWrapper {

    /**
     * Replaced in showAd by whatever the cache returns, possibly null, so after a show, getAd, the
     * static accessor and destroy all act on that ad.
     */
    private GMInterstitialFullAd interstitialAd;
    /**
     * Created only while null and shared by loadAd and loadAdInternal, so whichever runs first
     * while config is pending decides what runs on arrival; loadAd's version reruns loadAd with no
     * listener.
     */
    private GMSettingConfigCallback configCallback;
    private String adId;
    private InterstitialFullAdListener adCallback;
    /**
     * Set by a successful loadAdInternal, a cache hit in loadAdWithCache or setLoaded, and cleared
     * when an ad is shown; showAd refuses to show while it is false.
     */
    private boolean loaded = false;

    public InterstitialFullAdWrapper(Activity activity, String posId) {
        this.adId = posId;
        interstitialAd = new GMInterstitialFullAd(activity, posId);
    }

    /**
     * Preloads an ad into the cache without reporting to any listener; load failures are dropped,
     * and an empty position id makes it a no-op.
     */
    public void loadAd() {
        if (TextUtils.isEmpty(adId)) {
            return;
        }

        if (!GMMediationAdSdk.configLoadSuccess()) {
            if (configCallback == null) {
                configCallback = this::loadAd;
            }
            GMMediationAdSdk.registerConfigCallback(configCallback);
            return;
        } else {
            if (configCallback != null) {
                GMMediationAdSdk.unregisterConfigCallback(configCallback);
            }
        }

        // Fixed slot: 300 dp wide with height 0, portrait, sound on at full volume.
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setImageAdSize(300, 0)
                // 广点通、百度的扩展设置
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setVolume(1.0f)
                .setMuted(false)
                .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setBidNotify(true)
                .build();

        interstitialAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {

            @Override
            public void onInterstitialFullAdLoad() {
                InterstitialAdCache.getInstance().addAd(adId, interstitialAd);
            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
            }

            @Override
            public void onInterstitialFullCached() {
            }
        });
    }

    /**
     * adCallback is replaced only after the config check passes; while config is pending, the
     * previously stored listener stays in place.
     */
    private void loadAdInternal(InterstitialFullAdListener listener) {
        // load的时候，判断当前config是否成功拉取
        if (!GMMediationAdSdk.configLoadSuccess()) {
            // 用于监听配置拉取成功的回调接口
            if (configCallback == null) {
                configCallback = () -> {
                    // 此时为配置文件已经拉取成功的回调，重新加载广告
                    loadAfterConfig(listener);
                };
            }
            // 在调用load广告方法的时候，如config失败，请使用此方法进行config拉取成功监听。
            GMMediationAdSdk.registerConfigCallback(configCallback);
            return;
        } else {
            // config已拉取成功，将监听移除
            if (configCallback != null) {
                GMMediationAdSdk.unregisterConfigCallback(configCallback);
            }
        }

        this.adCallback = listener;

        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setImageAdSize(300, 0)
                // 广点通、百度的扩展设置
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setVolume(1.0f)
                .setMuted(false)
                .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setBidNotify(true)
                .build();

        interstitialAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {

            @Override
            public void onInterstitialFullAdLoad() {
                // The ad is marked ready and cached under adId before the listener hears of it, so
                // a showAd called from inside that callback finds it.
                loaded = true;
                InterstitialAdCache.getInstance().addAd(adId, interstitialAd);
                if (adCallback != null) {
                    adCallback.onInterstitialFullAdLoad();
                }
            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                if (adCallback != null) {
                    adCallback.onInterstitialFullError(adError.code, adError.message);
                }
            }

            @Override
            public void onInterstitialFullCached() {
                if (adCallback != null) {
                    adCallback.onInterstitialFullCached();
                }
            }
        });
    }

    private void loadAfterConfig(InterstitialFullAdListener listener) {
        loadAdInternal(listener);
    }


    public void showAd(Activity activity) {
        // Takes the next ready ad for adId from the cache and stores it in interstitialAd,
        // replacing the previous one, even when the checks below then fail.
        interstitialAd = InterstitialAdCache.getInstance().takeReadyAd(adId);
        // 是否加载成功
        if (loaded && interstitialAd != null && interstitialAd.isReady()) {
            // The listener is set just before showAd so that show, click and close events reach
            // adCallback.
            interstitialAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                @Override
                public void onInterstitialFullShow() {
                    // Clearing the flag here means a second showAd needs a new load, or a cache
                    // hit through loadAdWithCache, first.
                    loaded = false;
                    if (MediationSdkInitializer.adShowInfo != null) {
                        GMAdEcpmInfo showEcpm = interstitialAd.getShowEcpm();
                        AdShowReport showReport = MediationSdkInitializer.adShowInfo.createShowReport(
                                InterstitialFullAdWrapper.this.adId, showEcpm, "5");
                        MediationSdkInitializer.adShowInfo.reportShow(showReport);
                    }
                    if (adCallback != null) {
                        adCallback.onInterstitialFullShow();
                    }
                }

                @Override
                public void onInterstitialFullShowFail(@NonNull AdError adError) {
                    if (adCallback != null) {
                        adCallback.onInterstitialFullError(adError.code, adError.message);
                    }
                }

                @Override
                public void onInterstitialFullClick() {
                    if (adCallback != null) {
                        adCallback.onInterstitialFullClick();
                    }
                }

                @Override
                public void onInterstitialFullClosed() {
                    if (adCallback != null) {
                        adCallback.onInterstitialFullClosed();
                    }
                    // After the listener hears the close, this unregisters the config callback and
                    // destroys the shown ad.
                    destroy();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }


                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {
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

            });
            interstitialAd.showAd(activity);

        } else {
            // Covers a missing cached ad, an ad that is not ready, or loaded still being false,
            // all reported as code -1.
            if (adCallback != null) {
                adCallback.onInterstitialFullError(-1, "没有有效的广告");
            }
        }


    }

    /**
     * With fromCache true and at least one ready ad cached, success is reported at once and no
     * request is made; the ad itself is taken from the cache only in showAd. Otherwise a real load
     * runs.
     */
    public void loadAdWithCache(InterstitialFullAdListener listener, boolean fromCache) {
        if (fromCache && InterstitialAdCache.getInstance().countReadyAds(adId) > 0) {
            this.adCallback = listener;
            this.loaded = true;
            if (adCallback != null) {
                adCallback.onInterstitialFullAdLoad();
            }
        } else {
            loadAdInternal(listener);
        }
    }



    /**
     * Any Throwable from unregistering or destroying is caught and printed, so callers never see
     * it.
     */
    public void destroy() {
        try {
            if (configCallback != null) {
                GMMediationAdSdk.unregisterConfigCallback(configCallback);
            }
            interstitialAd.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public GMInterstitialFullAd getAd() {
        return interstitialAd;
    }

    public static String getAdId(InterstitialFullAdWrapper wrapper) {
        return wrapper.adId;
    }

    public static GMInterstitialFullAd getInterstitialAd(InterstitialFullAdWrapper wrapper) {
        return wrapper.interstitialAd;
    }

    public static InterstitialFullAdListener getAdCallback(InterstitialFullAdWrapper wrapper) {
        return wrapper.adCallback;
    }

    /**
     * Overrides the flag that showAd checks and returns the value passed in.
     */
    public static boolean setLoaded(InterstitialFullAdWrapper wrapper, boolean loaded) {
        wrapper.loaded = loaded;
        return loaded;
    }
}
