/*
 * Loads draw ads for one position id through the mediation SDK and hands them to a DrawAdListener,
 * keeping spare ads in the shared DrawAdCache under cacheKey. fetchAd serves from that cache first
 * and calls loadAds to refill it once one or fewer remain. On a miss it requests count ads, caches
 * them and shows one taken back out of the cache. Both paths wait for the mediation config through
 * configCallback and rerun themselves when it arrives. Every ad bound for display is kept in ads
 * so that destroy can release them together.
 */
package ad.banner;

import ad.listener.DrawAdListener;
import app.ad.cache.DrawAdCache;
import app.ad.mediation.core.report.AdShowReport;
import app.ad.sdk.MediationSdkInitializer;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawExpressAdListener;
import com.bytedance.msdk.api.v2.ad.draw.GMUnifiedDrawAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;

import java.util.ArrayList;
import java.util.List;

public class DrawAdLoader {
    /**
     * 信息流广告
     */
    private GMUnifiedDrawAd unifiedAd;
    /**
     * Every ad that bindAndRenderAd accepted, whether it came from the cache or a fresh load;
     * destroy releases each of them.
     */
    private List<GMDrawAd> ads = new ArrayList<>();

    /**
     * Shared by loadAds and fetchAd. loadAds creates it only while null; fetchAd puts its own retry
     * in its place, so a pending refill never takes the place of a fetch.
     */
    private GMSettingConfigCallback configCallback;

    /**
     * MATCH_PARENT in both fields means no size was set; the slot then asks for the screen width
     * in dp and a height of 0.
     */
    private int imageWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int imageHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    private String adId = null;
    /**
     * Built once, on the first loadAds or fetchAd, as adId followed by width and height: id "123"
     * with no size set gives "123-1-1", and 300 by 200 gives "123300200". It is never rebuilt, so
     * a later setImageSize changes the requested size but not the key.
     */
    private String cacheKey = "";

    public DrawAdLoader(Activity activity, String posId) {
        this.adId = posId;
        unifiedAd = new GMUnifiedDrawAd(activity, posId);
    }

    public void setImageSize(int widthDp, int heightDp) {
        imageHeight = heightDp;
        imageWidth = widthDp;
    }

    /**
     * Refills the cache in the background without notifying any listener; a null, finishing or
     * destroyed activity makes it a no-op.
     */
    public void loadAds(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }

        // load的时候，判断当前config是否成功拉取
        if (!GMMediationAdSdk.configLoadSuccess()) {
            // 用于监听配置拉取成功的回调接口
            if (configCallback == null) {
                // Built only while none exists, so repeated calls during a pending config reuse
                // one callback; if fetchAd has already put its retry here, that retry is what gets
                // registered.
                configCallback = () -> {
                    // 此时为配置文件已经拉取成功的回调，重新加载广告
                    loadAfterConfig(activity);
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

        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = this.adId + imageWidth + imageHeight;
        }

        GMAdSlotDraw.Builder builder = new GMAdSlotDraw.Builder()
                // 广点通、百度的扩展设置
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setMuted(true)
                .setBidNotify(true);

        // Only the case where both are unset maps to the screen width; any other pair, including
        // one with a single MATCH_PARENT side, is passed as given.
        if (imageWidth == ViewGroup.LayoutParams.MATCH_PARENT && imageHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            builder.setImageAdSize((int) UIUtils.getScreenWidthDp(activity.getApplicationContext()), 0);
        } else {
            builder.setImageAdSize(imageWidth, imageHeight);
        }

        unifiedAd.loadAd(builder.build(), new GMDrawAdLoadCallback() {
            @Override
            public void onAdLoadSuccess(List<GMDrawAd> list) {
                Log.d("GromoreAd", "小于1条时 重新请求缓存广告，加载广告列表 数量" + list.size());

                // All returned ads go into the cache under the current key; a failed load changes
                // nothing and reports nothing.
                DrawAdCache.getInstance().addAds(getCacheKey(DrawAdLoader.this), list);
            }

            @Override
            public void onAdLoadFail(AdError adError) {
            }
        });
    }

    private void loadAfterConfig(Activity activity) {
        loadAds(activity);
    }

    /**
     * Serves one ad to listener, from the cache when one is ready, otherwise by requesting count
     * ads. The cache path calls listener without a null check, so it must be non-null there.
     */
    public void fetchAd(Activity activity, int count, DrawAdListener listener) {
        if (activity == null) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = this.adId + imageWidth + imageHeight;
        }
        Log.d("GromoreAd", "奉命前来请求广告：广告ID = " + this.adId + " ，缓存key = " + cacheKey);
        // 拿缓存
        GMDrawAd ad = DrawAdCache.getInstance().takeReadyAd(cacheKey);
        if (ad != null) {
            Log.d("GromoreAd", "使用缓存广告" + cacheKey);
            listener.onDrawLoaded(ad);
            bindAndRenderAd(activity, ad, listener);
            ad.render();
            // Refill rule: with 3 cached, this take leaves 2 and nothing is loaded; with 2 cached
            // it leaves 1 and loadAds runs.
            int size = DrawAdCache.getInstance().countReadyAds(cacheKey);
            if (size <= 1) {
                loadAds(activity);
            }
            return;
        }

        Log.d("GromoreAd", "无缓存广告，加载广告列表" + cacheKey);
        // load的时候，判断当前config是否成功拉取
        if (!GMMediationAdSdk.configLoadSuccess()) {
            // 用于监听配置拉取成功的回调接口
            if (configCallback != null) {
                // The earlier callback, even a pending loadAds refill, is dropped so that only
                // this fetch's retry runs when config arrives; an older fetch waiting the same way
                // loses its retry.
                GMMediationAdSdk.unregisterConfigCallback(configCallback);
            }
            configCallback = () -> {
                // 此时为配置文件已经拉取成功的回调，重新请求广告
                retryFetchAd(activity, count, listener);
            };
            // 在调用load广告方法的时候，如config失败，请使用此方法进行config拉取成功监听。
            GMMediationAdSdk.registerConfigCallback(configCallback);
            return;
        } else {
            // config已拉取成功，将监听移除
            if (configCallback != null) {
                GMMediationAdSdk.unregisterConfigCallback(configCallback);
            }
        }

        // Unlike loadAds, this slot asks for count ads.
        GMAdSlotDraw.Builder builder = new GMAdSlotDraw.Builder()
                .setAdCount(count)
                // 广点通、百度的扩展设置
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setMuted(true)
                .setBidNotify(true);

        if (imageWidth == ViewGroup.LayoutParams.MATCH_PARENT && imageHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            builder.setImageAdSize((int) UIUtils.getScreenWidthDp(activity.getApplicationContext()), 0);
        } else {
            builder.setImageAdSize(imageWidth, imageHeight);
        }

        unifiedAd.loadAd(builder.build(), new GMDrawAdLoadCallback() {
            @Override
            public void onAdLoadSuccess(List<GMDrawAd> list) {
                // Caching comes before the activity check, so ads returned after the activity
                // closes are kept for later fetches.
                if (list != null && list.size() > 0) {
                    Log.d("GromoreAd", "请求信息流广告返回：" + list.size());
                    DrawAdCache.getInstance().addAds(getCacheKey(DrawAdLoader.this), list);
                }


                if (activity.isDestroyed()) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }


                if (list != null && list.size() > 0) {
                    // 从缓存池拿出一个去展示

                    GMDrawAd item = DrawAdCache.getInstance().takeReadyAd(getCacheKey(DrawAdLoader.this));
                    // The ad shown is taken back from the cache rather than read from list, so it
                    // may be one cached earlier under the same key; a take that yields nothing is
                    // reported as error -1.
                    if (item != null) {
                        Log.d("GromoreAd", "拿到广告数据，开始展示：" + getCacheKey(DrawAdLoader.this));
                        bindAndRenderAd(activity, item, listener);
                        item.render();
                        if (listener != null) {
                            listener.onDrawLoaded(item);
                        }
                    } else {
                        if (listener != null) {
                            AdError error = new AdError(-1, "广告无返回");
                            listener.onDrawError(error.code, error.message);
                        }
                    }
                } else {
                    if (listener != null) {
                        AdError error = new AdError(-1, "广告无返回");
                        listener.onDrawError(error.code, error.message);
                    }
                }
            }

            @Override
            public void onAdLoadFail(AdError adError) {
                if (listener != null) {
                    if (adError == null) {
                        adError = new AdError(-1, "未知错误");
                    }
                    listener.onDrawError(adError.code, adError.message);
                }
            }
        });
    }

    /**
     * Reruns the whole fetchAd, so the cache is checked again before any new request.
     */
    private void retryFetchAd(Activity activity, int count, DrawAdListener listener) {
        fetchAd(activity, count, listener);
    }

    /**
     * Connects render, show, click and dislike events to listener. It does nothing when the
     * activity is missing, finishing or destroyed, or when listener or ad is null. It does not
     * render, so callers call render() afterwards, once the listener is in place.
     */
    private void bindAndRenderAd(Activity activity, GMDrawAd ad, DrawAdListener listener) {
        if (activity == null) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        if (listener == null) {
            return;
        }

        if (ad == null) {
            return;
        }
        ads.add(ad);

        ad.setDrawAdListener(new GMDrawExpressAdListener() {
            @Override
            public void onRenderSuccess(float width, float height) {
                //模板渲染广告时，标识的广告对象渲染成功时回调
                listener.onDrawRendered(ad);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                //模板渲染广告时，标识的广告对象渲染失败时回调
                listener.onDrawRenderFail();
            }

            @Override
            public void onAdShow() {
                // A show report with this position id and the ad's show eCPM is sent only when
                // MediationSdkInitializer holds an adShowInfo; listener.onAdShow runs either way.
                if (MediationSdkInitializer.adShowInfo != null) {
                    GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                    AdShowReport showReport = MediationSdkInitializer.adShowInfo.createShowReport(DrawAdLoader.this.adId, showEcpm, "6");
                    MediationSdkInitializer.adShowInfo.reportShow(showReport);
                }
                listener.onAdShow();
            }

            @Override
            public void onAdClick() {
                listener.onDrawClick(ad);
            }
        });

        bindDislikeCallback(activity, ad, listener);
    }

    private void bindDislikeCallback(Activity activity, GMDrawAd ad, DrawAdListener listener) {
        if (ad == null) {
            return;
        }
        ad.setDislikeCallback(activity, new GMDislikeCallback() {
            @Override
            public void onSelected(int position, String value) {
                if (listener != null) {
                    listener.onDrawDislike(ad);
                    // Destroys every ad this loader has bound and unregisters its config callback,
                    // not just the disliked ad.
                    destroy();
                }
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });
    }

    /**
     * Empty until loadAds or fetchAd has run once on this loader.
     */
    public static String getCacheKey(DrawAdLoader loader) {
        return loader.cacheKey;
    }

    public static void bindAd(DrawAdLoader loader, Activity activity, GMDrawAd ad, DrawAdListener listener) {
        loader.bindAndRenderAd(activity, ad, listener);
    }

    /**
     * Unregisters the current config callback and destroys each bound ad; any Throwable is caught
     * and printed, so teardown never throws.
     */
    public void destroy() {
        try {
            if (configCallback != null) {
                GMMediationAdSdk.unregisterConfigCallback(configCallback);
            }
            for (GMDrawAd ad : ads) {
                ad.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static String getAdId(DrawAdLoader loader) {
        return loader.adId;
    }
}
