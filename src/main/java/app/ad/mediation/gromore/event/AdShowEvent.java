package app.ad.mediation.gromore.event;

/**
 * A show of a GroMore ad.
 */
public class AdShowEvent extends app.ad.sdk.mediation.report.AdShowEvent {
    public AdShowEvent(String appId, String tagId, String biddingPrice, String adType, String batch,
                       String segmentId, String platform, String pageType, String gameType) {
        super(appId, tagId, biddingPrice, adType, batch, segmentId, platform, pageType, gameType);
    }
}
