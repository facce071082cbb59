/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

/** A native adapter loads self-rendered ads, or template (express) ones when the host asks so. */
public abstract class GMCustomNativeAdapter extends GMCustomBaseAdapter {
    private boolean expressRender;

    public abstract void load(Context context, GMAdSlotNative slot, GMCustomServiceConfig config);

    public void setExpressRender(boolean expressRender) {
        this.expressRender = expressRender;
    }

    public boolean isNativeAd() {
        return !expressRender;
    }

    public boolean isExpressRender() {
        return expressRender;
    }

    public String getAdm() {
        return null;
    }

    public String getExtraDataNoParse() {
        return null;
    }
}
