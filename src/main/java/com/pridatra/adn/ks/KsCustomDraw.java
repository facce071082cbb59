/*
 * Loads draw-format video ads from the Ks SDK for the mediation framework. load hands the work to
 * the thread pool, which parses the slot id into a long, builds a KsScene from the slot's width,
 * height and ad count, and calls loadDrawAd with a listener. On success each KsDrawAd is wrapped
 * in a KsDrawExpressAd sized to the slot. Under client bidding each wrapper is tagged with its
 * ECPM, and the whole list goes to callLoadSuccess. Errors, an empty result and an unparsable id
 * go to callLoadFail.
 */
package com.pridatra.adn.ks;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.draw.GMCustomDrawAdapter;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomBaseNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.pridatra.adn.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KsCustomDraw extends GMCustomDrawAdapter {
    private final String TAG = "custom_"+this.getClass().getSimpleName();
    /**
     * Written at the start of each load and read later inside the listener, so a second load
     * before the first returns replaces it.
     */
    private Context mContext;
    @Override
    public void load(Context context, GMAdSlotDraw adSlot, GMCustomServiceConfig serviceConfig) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                mContext = context;
                if (KsAdSDK.getLoadManager() == null) {
                    return;
                }
                long posId = 0;
                try {
                    // The slot id must be a decimal long. For example, "945123" gives 945123,
                    // while "abc" throws and the load fails with code -1.
                    posId = Long.parseLong(serviceConfig.getADNNetworkSlotId());
                } catch (Exception e) {
                    callLoadFail(new GMCustomAdError(-1, "fail"));
                    return;
                }
                KsScene.Builder builder = new KsScene.Builder(posId);
                builder.height(adSlot.getHeight());
                builder.width(adSlot.getWidth());
                builder.adNum(adSlot.getAdCount());
                KsScene scene = builder.build();
                KsLoadManager.DrawAdListener drawAdListener = new KsLoadManager.DrawAdListener() {

                    @Override
                    public void onError(int code, String msg) {
                        callLoadFail(new GMCustomAdError(code, msg));
                    }

                    @Override
                    public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                        // A null list and an empty list are both reported as a no-fill failure
                        // with code 9999.
                        if (list == null || list.size() == 0) {
                            callLoadFail(new GMCustomAdError(9999, "no ad"));
                            return;
                        }
                        List<GMCustomBaseNativeAd> customADList = new ArrayList<>();
                        for (KsDrawAd item : list) {
                            // Every wrapper gets the slot's own width and height, not a size taken
                            // from the returned ad.
                            GMCustomBaseNativeAd customBaseNativeAd = new KsDrawExpressAd(mContext, item, adSlot.getWidth(), adSlot.getHeight());
                            if (KsCustomDraw.this.isClientBidding()) {
                                // The draw ad's ECPM is attached as it comes, with no adjustment.
                                customBaseNativeAd.setBiddingPrice(item.getECPM());
                            }
                            customADList.add(customBaseNativeAd);
                        }
                        callLoadSuccess(customADList);
                    }
                };
                // The load manager is fetched again here, and a null at this point is reported
                // through callLoadFail with code 9999.
                KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
                if (ksLoadManager != null) {
                    ksLoadManager.loadDrawAd(scene, drawAdListener);
                } else {
                    callLoadFail(new GMCustomAdError(9999, "KsLoadManager is null can not load ads"));
                }
            }
        });

    }

    /**
     * Bid outcomes are accepted and not acted on; nothing in this adapter changes on a win or a
     * loss.
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason,
            Map<String, Object> extra) {
    }

    // Bidding type 1 is client-side bidding
    public boolean isClientBidding() {
        // Any other type, such as 0 or 2, leaves the wrapped ads without a bidding price.
        return (getBiddingType() == 1);
    }
}
