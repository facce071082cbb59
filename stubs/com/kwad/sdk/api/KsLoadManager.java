/* Stand-in for the Kuaishou ad SDK (not served by any registry): only what the app calls. */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Answers every load on the main looper with the scene's number of blank ads. */
public class KsLoadManager {
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    /**
     * Every load here succeeds with scene.getAdNum() blank ads and never calls onError, while the
     * real SDK requests ads over the network and can report errors.
     */
    private static <T> List<T> blank(KsScene scene, Supplier<T> ad) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < scene.getAdNum(); i++) {
            ads.add(ad.get());
        }
        return ads;
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        main.post(() -> listener.onDrawAdLoad(blank(scene, KsDrawAd::new)));
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        main.post(() -> listener.onNativeAdLoad(blank(scene, KsNativeAd::new)));
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        main.post(() -> listener.onFeedAdLoad(blank(scene, KsFeedAd::new)));
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        main.post(() -> {
            listener.onRequestResult(scene.getAdNum());
            listener.onInterstitialAdLoad(blank(scene, KsInterstitialAd::new));
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        main.post(() -> {
            List<KsFullScreenVideoAd> ads = blank(scene, KsFullScreenVideoAd::new);
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }
}
