/*
 * Copies the mediation initializer's config into TTAdManagerHolder, where the adapters read it; it
 * must run after that config is set, since a null would be copied as is.
 */
package app.ad.mediation.gromore.core;

import android.content.Context;

import app.ad.sdk.MediationSdkInitializer;
import app.ad.sdk.TTAdManagerHolder;

/**
 * Hands the mediation SDK's privacy config on to the ad network adapters.
 */
public class InitializerTTAdManager {
    public static void initTTSDKConfig(Context context, boolean debug) {
        TTAdManagerHolder.config = MediationSdkInitializer.config;
    }
}
