/*
 * Loads native feed ads for one ad unit into the shared NativeAdCache and shows them one at a
 * time. showAd first takes a ready ad from the cache under the loader's cache key and, when one or
 * none remains, calls loadAd to refill the cache in the background. When the cache has nothing,
 * showAd requests three ads, caches them and takes one to show. Both paths wait for the SDK's
 * remote config through one shared config callback field. Each ad that gets listeners is kept in
 * ads so destroy can release them together, and a dislike selection destroys the whole loader.
 */
package ad.banner;

import app.ad.sdk.mediation.report.AdShowEvent;
import ad.listener.NativeAdListener;
import app.ad.cache.NativeAdCache;
import app.ad.sdk.MediationSdkInitializer;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader {
    /**
     * One request object per loader, reused by both loadAd and showAd.
     */
    private GMUnifiedNativeAd unifiedAd;
    private GMSettingConfigCallback configCallback;
    /**
     * Ads bound through bindAdListener, kept so destroy can release each of them.
     */
    private List<GMNativeAd> ads = new ArrayList<>();

    /**
     * -1 for both means no size was set; requests then use the screen width in dp with height 0.
     */
    private int width = -1, height = -1;

    private String adId = null;
    /**
     * Empty until the first loadAd or showAd, which fix it as adId followed by width and height:
     * adId "a" with 300 by 200 gives "a300200", and with no size set it gives "a-1-1". It is not
     * recomputed, so setImageSize after the first call changes the request size but not the key.
     */
    private String cacheKey = "";

    public NativeAdLoader(Activity activity, String adId) {
        this.adId = adId;
        unifiedAd = new GMUnifiedNativeAd(activity, adId);
    }


    /**
     * 给当前用户绑定不喜欢按钮，可以自行选择是否使用
     */
    private void bindDislikeCallback(Activity activity, GMNativeAd nativeAd, NativeAdListener listener) {
        if (nativeAd == null) {
            return;
        }
        nativeAd.setDislikeCallback(activity, new GMDislikeCallback() {
            @Override
            public void onShow() {
                //dislike icon展示
            }

            @Override
            public void onSelected(int position, String value) {
                // The close is reported only when a listener exists; destroy then releases every
                // ad bound by this loader, not only this one.
                if (listener != null) {
                    listener.onNativeClose(nativeAd);
                    destroy();
                }
            }

            @Override
            public void onCancel() {
                //dislike icon取消展示
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    /**
     * Only calls made before the first load or show affect the cache key; later calls change just
     * the requested image size.
     */
    public void setImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static String getCacheKey(NativeAdLoader loader) {
        return loader.cacheKey;
    }

    /**
     * Target of the deferred config callback; re-enters loadAd with the activity captured when the
     * callback was made.
     */
    private void retryLoad(Activity activity) {
        loadAd(activity);
    }

    public void loadAd(final Activity activity) {
        // A finishing or destroyed activity skips the refill, and no config callback is
        // registered.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!GMMediationAdSdk.configLoadSuccess()) {
            // 当config配置没有拉取成功的时候注册回调
            if (configCallback == null) {
                // The callback is created once and then reused. It keeps the activity from the
                // call that created it. loadAd and showAd share this field; showAd puts its own
                // retry in its place, so a pending load never takes the place of a show.
                configCallback = () -> {
                    retryLoad(activity);
                };
            }
            GMMediationAdSdk.registerConfigCallback(configCallback);
            return;
        }
        if (configCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(configCallback);
        }

        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = adId + width + height;
        }
        final GMAdSlotNative.Builder builder = new GMAdSlotNative.Builder()
                .setGMAdSlotGDTOption(
                        GMAdOptionUtil.getGMAdSlotGDTOption()
                                .build())
                .setGMAdSlotBaiduOption(
                        GMAdOptionUtil.getGMAdSlotBaiduOption()
                                .build())
                .setMuted(true)
                .setBidNotify(true);
        if (width == -1 && height == -1) {
            if (activity != null) {
                builder.setImageAdSize((int) (UIUtils.getScreenWidthDp(activity.getApplicationContext())), 0);
            }
        } else {
            builder.setImageAdSize(width, height);
        }
        // Background refill: results go only to the cache, nothing is shown, and load failures are
        // ignored. No ad count is set here, unlike in showAd.
        unifiedAd.loadAd(builder.build(), new GMNativeAdLoadCallback() {

            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> ads) {
                Log.d("GromoreAd", "小于1条时 重新请求缓存广告，加载广告列表 数量" + ads.size());
                // The key is read when the result arrives, so ads are filed under the loader's
                // current cache key.
                NativeAdCache.getInstance().addAds(getCacheKey(NativeAdLoader.this), ads);
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError error) {

            }
        });
    }

    public void showAd(final Activity activity,int imgIndex, final NativeAdListener listener) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = adId + width + height;
        }
        Log.d("GromoreAd", "奉命前来请求广告：广告ID = " + adId + " ，缓存key = " + cacheKey);
        //判断是否有缓存
        GMNativeAd ad = NativeAdCache.getInstance().takeReadyAd(cacheKey);
        if (ad != null) {
            Log.d("GromoreAd", "使用缓存广告" + cacheKey);
            // On this cache-hit path the listener is told first, then the ad is bound and
            // rendered; on the fresh-load path the order is bind, render, then notify.
            listener.onNativeLoaded(ad);
            bindAdListener(activity, ad, listener);
            ad.render();
            // A count of 1 or 0 left for this key triggers loadAd, while 2 or more does not.
            if (NativeAdCache.getInstance().countReadyAds(cacheKey) <= 1) {
                //缓存的广告数量不大于1时，重新请求缓存广告
                loadAd(activity);
            }
            return;
        }

        Log.d("GromoreAd", "无缓存广告，加载广告列表" + cacheKey);
        if (!GMMediationAdSdk.configLoadSuccess()) {
            // 当config配置没有拉取成功的时候注册回调
            if (configCallback != null) {
                GMMediationAdSdk.unregisterConfigCallback(configCallback);
            }
            // Unlike loadAd, each call replaces any earlier callback, so only the latest activity
            // and listener are retried once config arrives.
            configCallback = () -> {
                // 配置拉取成功后重试请求广告
                retryShow(activity, 3, listener);
            };
            GMMediationAdSdk.registerConfigCallback(configCallback);
            return;
        }

        // Config is ready, so a pending retry callback is dropped before the request.
        if (configCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(configCallback);
        }

        // Asks for three ads at once; every returned ad goes into the cache before one is taken
        // back out to show.
        final GMAdSlotNative.Builder builder = new GMAdSlotNative.Builder()
                .setAdCount(3)
                .setGMAdSlotGDTOption(
                        GMAdOptionUtil.getGMAdSlotGDTOption()
                                .build())
                .setGMAdSlotBaiduOption(
                        GMAdOptionUtil.getGMAdSlotBaiduOption()
                                .build())
                .setMuted(true)
                .setBidNotify(true);
        if (width == -1 && height == -1) {
            builder.setImageAdSize((int) (UIUtils.getScreenWidthDp(activity.getApplicationContext())), 0);
        } else {
            builder.setImageAdSize(width, height);
        }
        unifiedAd.loadAd(builder.build(), new GMNativeAdLoadCallback() {

            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                if (ads != null && !ads.isEmpty()) {
                    Log.d("GromoreAd", "请求信息流广告返回：" + ads.size());
                    NativeAdCache.getInstance().addAds(getCacheKey(NativeAdLoader.this), ads);
                }
                // Caching happens before this check, so ads that arrive after the activity is gone
                // are still kept for a later show.
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                if (ads != null && !ads.isEmpty()) {
                    GMNativeAd ad = NativeAdCache.getInstance().takeReadyAd(getCacheKey(NativeAdLoader.this));
                    if (ad != null) {
                        Log.d("GromoreAd", "拿到广告数据，开始展示：" + getCacheKey(NativeAdLoader.this));
                        bindAdListener(activity, ad, listener);
                        ad.render();
                        if (listener != null) {
                            listener.onNativeLoaded(ad);
                        }
                    } else if (listener != null) {
                        AdError error = new AdError(-1, "广告无返回");
                        listener.onNativeError(error.code, error.message);
                    }

                } else {
                    if (listener != null) {
                        AdError error = new AdError(-1, "广告无返回");
                        listener.onNativeError(error.code, error.message);
                    }
                }
            }

            @Override
            public void onAdLoadedFail(AdError error) {
                if (listener != null) {
                    // A null error is replaced so the listener still gets code -1 and a message.
                    if (error == null) {
                        error = new AdError(-1, "未知错误");
                    }
                    listener.onNativeError(error.code, error.message);
                }
            }
        });
    }


    private void retryShow(Activity activity, int imgIndex, NativeAdListener listener) {
        showAd(activity, imgIndex, listener);
    }

    private void bindAdListener(final Activity activity, final GMNativeAd nativeAd, final NativeAdListener listener) {
        // Binding is skipped, and the ad is not added to ads, when the activity is gone, the
        // listener is null or the ad is null.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (nativeAd == null) {
            return;
        }
        // Recorded before listeners are set, so destroy reaches it even if rendering never
        // finishes.
        ads.add(nativeAd);
        nativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onAdShow() {
                if (MediationSdkInitializer.adShowInfo != null) {
                    GMAdEcpmInfo ecpmInfo = nativeAd.getShowEcpm();
                    // Reports the show with this loader's ad unit id, the shown ad's eCPM and a
                    // fixed type tag, only when a reporter is installed.
                    AdShowEvent adShowEvent = MediationSdkInitializer.adShowInfo.createShowEvent(getAdId(NativeAdLoader.this), ecpmInfo, "1");
                    MediationSdkInitializer.adShowInfo.reportShowEvent(adShowEvent);
                }
                listener.onAdShow();
            }

            @Override
            public void onAdClick() {
                listener.onNativeClick(nativeAd);
            }

            @Override
            public void onRenderSuccess(float width, float height) {
                // Render success is forwarded with no view and 0 as the last argument, whatever
                // width and height the SDK reports.
                listener.onNativeRender(nativeAd, null, 0);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                listener.onNativeError(code, msg);
            }
        });
        bindDislikeCallback(activity, nativeAd, listener);
    }

    public static String getAdId(NativeAdLoader nativeAdLoader) {
        return nativeAdLoader.adId;
    }

    /**
     * Static entry point that binds listeners for an ad obtained elsewhere, with the same checks
     * as bindAdListener.
     */
    public static void bindAd(NativeAdLoader loader, Activity activity, GMNativeAd nativeAd, NativeAdListener listener) {
        loader.bindAdListener(activity, nativeAd, listener);
    }

    /**
     * Unregisters any pending config callback and destroys each ad bound by this loader; any
     * Throwable is swallowed without logging.
     */
    public void destroy() {
        try {
            // 注销config加载完毕的监听
            if (configCallback != null) {
                GMMediationAdSdk.unregisterConfigCallback(configCallback);
            }

            for (GMNativeAd nativeAd : ads) {
                nativeAd.destroy();
            }
        } catch (Throwable e) {

        }
    }
}
