/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad.custom;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * What every custom ad network adapter reports to its host: a load's success (its ads or price)
 * or failure, and its ads' events.
 */
public abstract class GMCustomBaseAdapter {
    /** The host's side: GroMore's, or whatever loads the adapter by hand. */
    public interface Host {
        void onLoadSuccess(List<?> ads, double price);

        void onLoadFail(GMCustomAdError error);

        void onEvent(String event);
    }

    private Host host;

    public void setHost(Host host) {
        this.host = host;
    }

    /** No bidding here: 0. */
    public int getBiddingType() {
        return 0;
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void callLoadFail(GMCustomAdError error) {
        host.onLoadFail(error);
    }

    public void callLoadSuccess() {
        host.onLoadSuccess(Collections.emptyList(), 0);
    }

    public void callLoadSuccess(double price) {
        host.onLoadSuccess(Collections.emptyList(), price);
    }

    public void callLoadSuccess(List<?> ads) {
        host.onLoadSuccess(ads, 0);
    }

    protected void callEvent(String event) {
        host.onEvent(event);
    }
}
