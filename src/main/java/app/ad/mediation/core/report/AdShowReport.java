/*
 * Carries the same nine show fields as AdShowEvent, passing them all straight to its constructor,
 * so it fits anywhere an AdShowEvent is taken.
 */
package app.ad.mediation.core.report;

import app.ad.sdk.mediation.report.AdShowEvent;

/**
 * A show of a cached ad (draw, interstitial).
 */
public class AdShowReport extends AdShowEvent {
    public AdShowReport(String appId, String tagId, String biddingPrice, String adType, String batch,
                        String segmentId, String platform, String pageType, String gameType) {
        super(appId, tagId, biddingPrice, adType, batch, segmentId, platform, pageType, gameType);
    }
}
