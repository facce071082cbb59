/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/**
 * A blank splash ad: it loads once the SDK's config is ready (or times out), shows a plain view
 * with a skip button, and dismisses itself after {@link #SHOW_MILLIS}.
 */
public class GMSplashAd {
    public static final long SHOW_MILLIS = 5000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private GMSplashAdListener listener;
    private boolean loaded;
    private TextView adView;

    public GMSplashAd(Activity activity, String adUnitId) {
        // The ad unit id is ignored here, so every id loads the same blank ad.
        this.activity = activity;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * No request is made here and, of the slot, only its timeout is read.
     */
    public void loadAd(GMAdSlotSplash slot, GMSplashAdLoadCallback callback) {
        GMSettingConfigCallback load = () -> {
            loaded = true;
            callback.onSplashAdLoadSuccess();
        };
        if (GMMediationAdSdk.configLoadSuccess()) {
            main.post(load::configLoad);
            return;
        }
        GMMediationAdSdk.registerConfigCallback(load);
        main.postDelayed(() -> {
            if (!loaded) {
                GMMediationAdSdk.unregisterConfigCallback(load);
                callback.onAdLoadTimeout();
            }
        }, slot.getTimeOut());
    }

    public void showAd(ViewGroup container) {
        if (!loaded) {
            main.post(() -> {
                if (listener != null) {
                    listener.onAdShowFail(new AdError(-2, "ad not loaded"));
                }
            });
            return;
        }
        adView = new TextView(activity);
        adView.setText("广告  跳过");
        adView.setGravity(Gravity.TOP | Gravity.END);
        adView.setBackgroundColor(Color.rgb(255, 224, 178));
        adView.setTextColor(Color.BLACK);
        adView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdSkip();
            }
        });
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        main.postDelayed(() -> {
            if (listener != null) {
                listener.onAdDismiss();
            }
        }, SHOW_MILLIS);
    }

    public GMAdEcpmInfo getShowEcpm() {
        return loaded ? new GMAdEcpmInfo("pangle", "0") : null;
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        listener = null;
    }
}
