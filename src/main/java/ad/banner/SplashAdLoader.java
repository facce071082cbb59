/*
 * Loads and shows one splash ad for an ad unit. load builds a request from the stored size and
 * starts the SDK load, with a callback that reports failure, success or timeout to the listener.
 * It then binds display-event forwarding to that same listener, and show later places the ad in a
 * container. Show events are also reported to the shared reporter when one is installed.
 */
package ad.banner;

import app.ad.sdk.mediation.report.AdShowEvent;
import ad.listener.SplashAdListener;
import app.ad.sdk.MediationSdkInitializer;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class SplashAdLoader {

    private GMSplashAd splashAd = null;

    /**
     * Default request size is 1080 by 1920. load reads these fields only when it builds the
     * request, so setSize must come before load to have an effect.
     */
    private int width = 1080, height = 1920;

    private String adId;

    public SplashAdLoader(Activity activity, String adId) {
        this.adId = adId;
        splashAd = new GMSplashAd(activity, adId);
    }

    public static GMSplashAd getSplashAd(SplashAdLoader loader) {
        return loader.splashAd;
    }

    private void bindSplashListener(final SplashAdListener listener) {
        if (splashAd == null) {
            return;
        }
        splashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                if (MediationSdkInitializer.adShowInfo != null) {
                    GMAdEcpmInfo ecpmInfo = splashAd.getShowEcpm();
                    // Reported with this loader's ad unit id, the shown ad's eCPM and a fixed type
                    // tag.
                    AdShowEvent adShowEvent = MediationSdkInitializer.adShowInfo.createShowEvent(getAdId(SplashAdLoader.this), ecpmInfo, "3");
                    MediationSdkInitializer.adShowInfo.reportShowEvent(adShowEvent);
                }
                if (listener != null) {
                    listener.onAdPresent();
                }
            }

            @Override
            public void onAdShowFail(AdError adError) {
                if (listener != null) {
                    // A missing error becomes code -1 so the listener always gets a code and a
                    // message.
                    if (adError == null) {
                        adError = new AdError(-1, "未知错误");
                    }
                    listener.onSplashError(adError.code, adError.message);
                }
            }

            @Override
            public void onAdDismiss() {
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onAdSkip() {
                if (listener != null) {
                    listener.onAdSkip();
                }
            }
        });
    }

    public static String getAdId(SplashAdLoader loader) {
        return loader.adId;
    }

    public void show(ViewGroup adContainer) {
        // With a null container the call does nothing; the show is neither queued nor reported.
        if (splashAd != null && adContainer != null) {
            splashAd.showAd(adContainer);
        }
    }

    /**
     * 加载开屏广告，结果回调给listener
     */
    public void load(final SplashAdListener listener) {
        // The timeout is 10 * 1000, that is 10000; its expiry arrives through onAdLoadTimeout.
        GMAdSlotSplash adSlotSplash = new GMAdSlotSplash.Builder()
                .setImageAdSize(width, height)
                .setTimeOut(10 * 1000)
                .setSplashPreLoad(true)
                .setGMAdSlotGDTOption(
                        GMAdOptionUtil.getGMAdSlotGDTOption()
                                .build())
                .setGMAdSlotBaiduOption(
                        GMAdOptionUtil.getGMAdSlotBaiduOption()
                                .build())
                .setSplashButtonType(2)
                .setDownloadType(1)
                .build();
        // Checked after the request is built; with no ad object the listener gets no callback at
        // all.
        if (splashAd == null) {
            return;
        }
        splashAd.loadAd(adSlotSplash, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                if (listener != null) {
                    if (adError == null) {
                        adError = new AdError(-1, "未知错误");
                    }
                    listener.onSplashError(adError.code, adError.message);
                }
            }

            @Override
            public void onSplashAdLoadSuccess() {
                if (listener != null) {
                    listener.onSplashDismiss();
                }
            }

            @Override
            public void onAdLoadTimeout() {
                if (listener != null) {
                    listener.onAdTimeout();
                }
            }
        });
        // Bound right after loadAd starts, so display events from this load go to the same
        // listener; each load call binds a new one.
        bindSplashListener(listener);
    }

    public void destroy() {
        // Releases the SDK ad object; the field itself is not cleared.
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    /**
     * 设置开屏图片的尺寸
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
