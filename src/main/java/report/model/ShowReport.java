/*
 * Builds a show report from an AdShowEvent. It copies the event's fields into params, fills the
 * remaining keys with empty strings, and nests params under the sdkshow key of wrapper. name
 * returns sdk_show_report.
 */
package report.model;

import app.ad.sdk.mediation.report.AdShowEvent;

public class ShowReport extends ReportBase {

    public ShowReport(AdShowEvent showEvent) {
        try {
            putParam("appid", showEvent.getAppId());
            putParam("tagid", showEvent.getTagId());
            // Getter results that are empty or null also become "null" through putParam, e.g. a
            // missing bidding price is sent as "null".
            putParam("biddingprice", showEvent.getBiddingPrice());
            putParam("adtype", showEvent.getAdType());
            putParam("batch", showEvent.getBatch());
            putParam("segment_id", showEvent.getSegmentId());
            putParam("platform", showEvent.getPlatform());
            putParam("pagetype", showEvent.getPageType());
            putParam("gameType", showEvent.getGameType());
            // 以下字段不提供，经 valueOrNull 记为 "null"
            putParam("adurl", "");
            putParam("adtitle", "");
            putParam("path", "");
            putParam("isfromqueue", "");
            putParam("image_mode", "");
            putParam("description", "");
            putParam("imageurl", "");
            putParam("iconurl", "");
            putParam("videourl", "");
            putParam("endcardurl", "");
            putParam("app_name", "");
            putParam("package_name", "");
            putParam("download_url", "");
            putParam("style_type", "");
            putParam("isretreatad", "");
            // adid repeats the tag id instead of having a source of its own.
            putParam("adid", showEvent.getTagId());
            // This runs after every put, so if any put above throws, the catch skips this line and
            // wrapper stays empty.
            wrapper.put("sdkshow", params);
        } catch (Exception ignore) {
        }
    }

    @Override
    public String name() {
        return "sdk_show_report";
    }
}
