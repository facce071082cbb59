/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad.custom.fullvideo;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public abstract class GMCustomFullVideoAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotFullVideo slot, GMCustomServiceConfig config);

    public abstract void showAd(Activity activity);

    public abstract GMAdConstant.AdIsReadyStatus isReadyStatus();

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /**
     * Each call only passes a fixed event name to the Host set by setHost, while GroMore routes it
     * to the app's full-video listener.
     */
    public void callFullVideoAdShow() {
        callEvent("show");
    }

    public void callFullVideoAdClick() {
        callEvent("click");
    }

    public void callFullVideoAdClosed() {
        callEvent("closed");
    }

    public void callFullVideoComplete() {
        callEvent("complete");
    }

    public void callFullVideoError() {
        callEvent("error");
    }

    public void callFullVideoSkippedVideo() {
        callEvent("skipped");
    }
}
