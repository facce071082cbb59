/*
 * Wraps one mediation banner ad for a given code id and passes its load, show, click, close and
 * failure events on to an AdInteractionListener. loadBanner first checks whether the mediation SDK
 * config has loaded. If it has not, loadBanner registers a callback that calls it again once the
 * config arrives. Only after that does it set the banner listener, build the slot and start the
 * load. Each show is also reported through MediationSdkInitializer.adShowInfo when that is set,
 * and destroy unregisters any pending config callback before releasing the banner.
 */
package ad.banner;

import app.ad.sdk.MediationSdkInitializer;
import ad.listener.AdInteractionListener;
import app.ad.sdk.mediation.report.AdShowEvent;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class BannerAdHolder {
    /**
     * Created once in the constructor and reused, so each loadBanner call sets a fresh listener
     * and loads on this same ad object.
     */
    private final GMBannerAd bannerAd;
    /**
     * Built on the first load that finds the config not ready and kept afterwards, so later early
     * loads register the same instance and destroy can unregister it.
     */
    private GMSettingConfigCallback configCallback;
    private String codeId;

    public BannerAdHolder(Activity activity, String codeId) {
        this.codeId = codeId;
        bannerAd = new GMBannerAd(activity, codeId);
    }

    private void retryLoad(int adCount, int width, int height, AdInteractionListener listener) {
        loadBanner(adCount, width, height, listener);
    }

    public void loadBanner(int adCount, int width, int height, AdInteractionListener listener) {
        // Zero or negative counts become 1, e.g. -2 becomes 1 while 3 stays 3.
        adCount = adCount <= 0 ? 1 : adCount; // 避免传递非法参数
        // 配置未加载完成时，等配置回调后再重新加载
        if (!GMMediationAdSdk.configLoadSuccess()) {
            if (configCallback == null) {
                // The lambda needs an effectively final copy because adCount was reassigned just
                // above.
                int finalAdCount = adCount;
                configCallback = () -> retryLoad(finalAdCount, width, height, listener);
            }
            // The return skips the real load, so it happens only from the retry once the SDK
            // reports its config as loaded.
            GMMediationAdSdk.registerConfigCallback(configCallback);
            return;
        }
        // On the retry path the config is ready, so the pending callback is removed before
        // loading.
        if (configCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(configCallback);
        }

        bannerAd.setAdBannerListener(new GMBannerAdListener() {
            @Override
            public void onAdShowFail(AdError adError) {
                if (listener != null) listener.onAdShowFail(adError);
            }

            @Override
            public void onAdShow() {
                // Reporting is skipped when adShowInfo is null, but the listener is notified
                // either way; the static accessors read this holder's ad and code id for the
                // event.
                if (MediationSdkInitializer.adShowInfo != null) {
                    GMAdEcpmInfo showEcpm = getBannerAd(BannerAdHolder.this).getShowEcpm();
                    AdShowEvent adShowEvent = MediationSdkInitializer.adShowInfo.createShowEvent(getCodeId(BannerAdHolder.this), showEcpm, "4");
                    MediationSdkInitializer.adShowInfo.reportShow(adShowEvent);
                }
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onAdClosed() {
                if (listener != null) listener.onAdClosed();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
                if (listener != null) listener.onAdClicked();
            }
        });

        // The image size comes straight from the caller's width and height, and the slot allows a
        // close button.
        GMAdSlotBanner gmAdSlotBanner = new GMAdSlotBanner.Builder()
                .setImageAdSize(width, height)
                .setBannerSize(6)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setAllowShowCloseBtn(true)
                .build();

        bannerAd.loadAd(gmAdSlotBanner, new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                if (listener != null) listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                // Load failures are sent to onAdShowFail as well, so the listener gets one failure
                // callback for both load and show errors.
                if (listener != null) listener.onAdShowFail(adError);
            }
        });
    }

    public void destroy() {
        // Any Throwable from unregistering or destroying is printed and swallowed, so destroy does
        // not throw to its caller.
        try {
            if (configCallback != null) {
                GMMediationAdSdk.unregisterConfigCallback(configCallback);
            }
            bannerAd.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public View getBannerView() {
        return bannerAd.getBannerView();
    }

    /**
     * These static accessors let the show listener read the ad and code id of the holder passed
     * in.
     */
    public static GMBannerAd getBannerAd(BannerAdHolder bannerAdHolder) {
        return bannerAdHolder.bannerAd;
    }

    public static String getCodeId(BannerAdHolder bannerAdHolder) {
        return bannerAdHolder.codeId;
    }
}
