/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad.custom.init;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;

import java.util.Map;

/** A custom ad network's start: the host calls initializeADN, the adapter calls callInitSuccess. */
public abstract class GMCustomAdapterConfiguration {
    private volatile boolean init;

    public abstract String getAdapterSdkVersion();

    public abstract String getNetworkSdkVersion();

    public abstract String getBiddingToken(Context context, Map<String, Object> map);

    public abstract String getSdkInfo(Context context, Map<String, Object> map);

    public abstract void initializeADN(Context context, GMCustomInitConfig config, Map<String, Object> map);

    public boolean isInit() {
        return init;
    }

    public void callInitSuccess() {
        init = true;
    }
}
