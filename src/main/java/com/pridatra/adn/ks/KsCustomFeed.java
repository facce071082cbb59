/*
 * Loads feed ads from the Ks SDK in one of two forms chosen by the slot: self-rendered native ads
 * wrapped as KsFeedNativeAd, or template-rendered feed ads wrapped as KsFeedExpressAd. load calls
 * getAdm and getExtraDataNoParse, then moves loadAd onto the thread pool. loadAd parses the slot
 * id, builds a scene with the requested count and dispatches on isNativeAd and isExpressRender.
 * Both listeners follow the same path: an error or an empty list goes to callLoadFail. Otherwise
 * every ad is wrapped, priced under client bidding, and the full list goes to callLoadSuccess.
 */
package com.pridatra.adn.ks;

import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomBaseNativeAd;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.pridatra.adn.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KsCustomFeed extends GMCustomNativeAdapter {
    private static final String TAG = "custom_"+KsCustomFeed.class.getSimpleName();
    /**
     * Stored by loadAd so the native listener can wrap ads with it; the template branch uses
     * loadAd's own context parameter instead.
     */
    private Context mContext;

    @Override
    public void load(Context context, GMAdSlotNative adSlotNative, GMCustomServiceConfig gmCustomServiceConfig) {
        getAdm();
        getExtraDataNoParse();
        ThreadUtils.runOnThreadPool(() -> loadAd(context, gmCustomServiceConfig, adSlotNative));
    }

    private void loadAd(Context context, GMCustomServiceConfig config, GMAdSlotNative adSlotNative) {
        mContext = context;
        if (KsAdSDK.getLoadManager() == null) {
            return;
        }
        long posId = 0;
        try {
            // A non-numeric slot id such as "abc" throws here, and the load fails with code -1.
            posId = Long.parseLong(config.getADNNetworkSlotId());
        } catch (Exception e) {
            callLoadFail(new GMCustomAdError(-1, "error"));
            return;
        }
        // The scene carries only the slot id and the slot's ad count; no width or height is set
        // for feed ads.
        KsScene scene = new KsScene.Builder(posId).adNum(adSlotNative.getAdCount()).build();
        // Native is tested first, so a slot that reports both native and express rendering takes
        // the native branch.
        if (isNativeAd()) {
            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int code, String msg) {
                    callLoadFail(new GMCustomAdError(code, msg));
                }

                @Override
                public void onNativeAdLoad(List<KsNativeAd> ads) {
                    // A null and an empty list are both reported as failure code 9999.
                    if (ads == null || ads.isEmpty()) {
                        callLoadFail(new GMCustomAdError(9999, "没有返回数据"));
                        return;
                    }
                    List<GMCustomBaseNativeAd> customADList = new ArrayList<>();
                    for (KsNativeAd item : ads) {
                        GMCustomBaseNativeAd customBaseNativeAd = new KsFeedNativeAd(mContext, item);
                        if (isClientBidding()) {
                            double price = item.getECPM();
                            // A negative ECPM is raised to zero, for example -1 becomes 0, so the
                            // bidding price is never below zero.
                            if (price < 0) {
                                price = 0;
                            }
                            customBaseNativeAd.setBiddingPrice(price);
                        }
                        customADList.add(customBaseNativeAd);
                    }
                    callLoadSuccess(customADList);
                }
            });
        } else if (isExpressRender()) {
            Log.i(TAG, "模板");
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    Log.i(TAG, "onNoAD errorCode = " + errorCode + " errorMessage = " + errorMessage);
                    callLoadFail(new GMCustomAdError(errorCode, errorMessage));
                }

                @Override
                public void onFeedAdLoad(List<KsFeedAd> ads) {
                    if (ads == null || ads.isEmpty()) {
                        callLoadFail(new GMCustomAdError(9999, "没有返回数据"));
                        return;
                    }
                    List<GMCustomBaseNativeAd> customADList = new ArrayList<>();
                    for (KsFeedAd item : ads) {
                        // Template ads are wrapped with the context passed to loadAd rather than
                        // mContext.
                        GMCustomBaseNativeAd customBaseNativeAd = new KsFeedExpressAd(context, item);
                        if (isClientBidding()) {
                            double price = item.getECPM();
                            if (price < 0) {
                                price = 0;
                            }
                            customBaseNativeAd.setBiddingPrice(price);
                        }
                        customADList.add(customBaseNativeAd);
                    }
                    callLoadSuccess(customADList);
                }
            });
        } else {
            // Other render types stop here after logging, and no load callback is made.
            Log.i(TAG, "其他类型");
        }
    }

    /**
     * Bid outcomes are not acted on by this adapter.
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason,
            Map<String, Object> extra) {
    }

    // Bidding type 1 is client-side bidding
    public boolean isClientBidding() {
        // Any other bidding type leaves the wrapped ads unpriced.
        return (getBiddingType() == 1);
    }
}
