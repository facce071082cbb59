/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

/** One ad a custom native or draw adapter hands to the host. */
public class GMCustomBaseNativeAd {
    private double biddingPrice;

    public void setBiddingPrice(double biddingPrice) {
        this.biddingPrice = biddingPrice;
    }

    public double getBiddingPrice() {
        return biddingPrice;
    }
}
