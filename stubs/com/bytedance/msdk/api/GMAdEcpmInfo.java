/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api;

/** The price and network of a shown ad. */
public class GMAdEcpmInfo {
    private final String adNetworkPlatformName;
    private final String preEcpm;

    public GMAdEcpmInfo(String adNetworkPlatformName, String preEcpm) {
        this.adNetworkPlatformName = adNetworkPlatformName;
        this.preEcpm = preEcpm;
    }

    public String getAdNetworkPlatformName() {
        return adNetworkPlatformName;
    }

    public String getPreEcpm() {
        return preEcpm;
    }
}
