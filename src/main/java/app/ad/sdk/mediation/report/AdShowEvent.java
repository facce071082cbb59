/*
 * Immutable value holding the nine text fields of one ad show, set once in the constructor and
 * read through getters. AdShowInfoImpl fills it with the app id, the slot id, the eCPM text, the
 * type code, a batch id, the channel and the platform name, and leaves page type and game type
 * empty.
 */
package app.ad.sdk.mediation.report;

/**
 * One ad show, as the log server takes it.
 */
public class AdShowEvent {
    private final String appId;
    private final String tagId;
    private final String biddingPrice;
    private final String adType;
    private final String batch;
    private final String segmentId;
    private final String platform;
    private final String pageType;
    private final String gameType;

    /**
     * Takes every field as text, nulls included; nothing is checked.
     */
    public AdShowEvent(String appId, String tagId, String biddingPrice, String adType, String batch,
                       String segmentId, String platform, String pageType, String gameType) {
        this.appId = appId;
        this.tagId = tagId;
        this.biddingPrice = biddingPrice;
        this.adType = adType;
        this.batch = batch;
        this.segmentId = segmentId;
        this.platform = platform;
        this.pageType = pageType;
        this.gameType = gameType;
    }

    public String getAppId() {
        return appId;
    }

    public String getTagId() {
        return tagId;
    }

    /**
     * From AdShowInfoImpl, the pre-eCPM of the eCPM info, or null when there is no eCPM info.
     */
    public String getBiddingPrice() {
        return biddingPrice;
    }

    public String getAdType() {
        return adType;
    }

    /**
     * The same for every show built by one AdShowInfoImpl.
     */
    public String getBatch() {
        return batch;
    }

    /**
     * Holds the channel from the initializer's config.
     */
    public String getSegmentId() {
        return segmentId;
    }

    /**
     * The ad network's platform name, or null when there is no eCPM info.
     */
    public String getPlatform() {
        return platform;
    }

    public String getPageType() {
        return pageType;
    }

    public String getGameType() {
        return gameType;
    }
}
