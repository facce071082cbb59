/*
 * Contract for building show events from an ad id, the SDK's eCPM info and a type code, and for
 * sending them on. createShowReport gives the AdShowReport subtype, and both report methods take
 * any AdShowEvent.
 */
package app.ad.mediation.gromore.core;

import app.ad.mediation.core.report.AdShowReport;
import app.ad.sdk.mediation.report.AdShowEvent;

import com.bytedance.msdk.api.GMAdEcpmInfo;

/**
 * Turns an ad show into an event and reports it. Type codes: "1" native, "3" splash, "4" banner,
 * "5" full video and interstitial, "6" draw.
 */
public interface AdShowInfo {
    AdShowEvent createShowEvent(String adId, GMAdEcpmInfo ecpmInfo, String adType);

    AdShowReport createShowReport(String adId, GMAdEcpmInfo ecpmInfo, String adType);

    void reportShow(AdShowEvent event);

    void reportShowEvent(AdShowEvent event);
}
