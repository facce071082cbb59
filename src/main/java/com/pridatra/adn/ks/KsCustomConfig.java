/*
 * Plugs KsAdSDK into the GM mediation framework as a custom ad network. It reports adapter and
 * network SDK versions, answers the token and info queries with fixed strings, and starts SDK
 * initialisation on a new thread. initializeADN checks isInit() and, only when it returns false,
 * runs initSdk. initSdk builds a privacy controller backed by TTAdManagerHolder.config, calls
 * KsAdSDK.init with the app id, then calls callInitSuccess.
 */
package com.pridatra.adn.ks;

import app.ad.sdk.TTAdManagerHolder;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;

import java.util.Map;

public class KsCustomConfig extends GMCustomAdapterConfiguration {
    @Override
    public String getAdapterSdkVersion() {
        // Fixed adapter version reported to the mediation layer, separate from the network SDK
        // version returned below.
        return "4.2.0.2";
    }

    @Override
    public String getNetworkSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }

    @Override
    public String getBiddingToken(Context context, Map<String, Object> map) {
        return "bidding token";
    }

    @Override
    public String getSdkInfo(Context context, Map<String, Object> map) {
        return "sdk info";
    }

    /**
     * Runs on the thread started by initializeADN. callInitSuccess is reached only after
     * KsAdSDK.init returns, so an exception thrown by init skips the success callback.
     */
    private void initSdk(final Context context, GMCustomInitConfig gmCustomInitConfig) {
        // Each query reads the shared config when the SDK asks, so the answers follow whatever the
        // config holds at that moment.
        KsCustomController ksCustomController = new KsCustomController() {
            @Override
            public boolean canUseStoragePermission() {
                return TTAdManagerHolder.config.isCanUseWriteExternal();
            }

            @Override
            public boolean canUseMacAddress() {
                return TTAdManagerHolder.config.isCanUseMacAddress();
            }

            @Override
            public boolean canUsePhoneState() {
                return TTAdManagerHolder.config.isCanUsePhoneState();
            }

            @Override
            public boolean canUseOaid() {
                return TTAdManagerHolder.config.isCanUseOaid();
            }

            @Override
            public boolean canUseNetworkState() {
                // Network-state permission is answered with the wifi-state flag of the shared
                // config.
                return TTAdManagerHolder.config.isCanUseWifiState();
            }

            @Override
            public boolean canReadInstalledPackages() {
                return TTAdManagerHolder.config.isCanReadInstalledPackages();
            }

            @Override
            public boolean canReadLocation() {
                return TTAdManagerHolder.config.isCanUseLocation();
            }
        };
        KsAdSDK.init(context,
                new SdkConfig.Builder()
                        .appId(gmCustomInitConfig.getAppId())
                        .customController(ksCustomController)
                        .build());
        callInitSuccess();
    }

    @Override
    public void initializeADN(Context context, GMCustomInitConfig gmCustomInitConfig, Map<String, Object> map) {
        if (!isInit()) {
            // The caller returns at once; success is signalled later from the new thread.
            new Thread(() -> initSdk(context, gmCustomInitConfig)).start();
        }
    }
}
