/*
 * Static holder set by InitializerTTAdManager; it is null until then.
 */
package app.ad.sdk;

/**
 * The privacy config that the ad network adapters read.
 */
public class TTAdManagerHolder {
    public static AdSdkConfig config;
}
