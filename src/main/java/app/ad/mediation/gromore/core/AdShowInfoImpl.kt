/*
 * Builds show events from the mediation initializer's app id and channel plus the ad's eCPM info,
 * all tagged with one batch id, and uploads each of them as a log entry.
 */
package app.ad.mediation.gromore.core

import app.ad.mediation.core.report.AdShowReport
import app.ad.sdk.MediationSdkInitializer
import app.ad.sdk.mediation.report.AdShowEvent
import com.bytedance.msdk.api.GMAdEcpmInfo
import com.privovan.shunxin.weather.net.Api
import report.model.ShowReport
import java.util.UUID

/**
 * The app's show reports: each show goes to the log server as a ShowReport, in the batch of this run.
 */
class AdShowInfoImpl : AdShowInfo {
    /**
     * One random id per instance, so every show built by the same instance carries the same batch.
     */
    private val batch = UUID.randomUUID().toString()

    /**
     * A null eCPM info leaves the price and the platform null; page type and game type are always
     * empty.
     */
    override fun createShowEvent(adId: String?, ecpmInfo: GMAdEcpmInfo?, adType: String?) =
        AdShowEvent(MediationSdkInitializer.appId, adId, ecpmInfo?.preEcpm, adType, batch,
            MediationSdkInitializer.config?.channel, ecpmInfo?.adNetworkPlatformName, "", "")

    override fun createShowReport(adId: String?, ecpmInfo: GMAdEcpmInfo?, adType: String?) =
        AdShowReport(MediationSdkInitializer.appId, adId, ecpmInfo?.preEcpm, adType, batch,
            MediationSdkInitializer.config?.channel, ecpmInfo?.adNetworkPlatformName, "", "")

    override fun reportShow(event: AdShowEvent) {
        val report = ShowReport(event)
        // Uploaded as a single entry, keyed by the report's name, with its JSON text as the value.
        Api.uploadLog(mapOf(report.name() to report.json.toString()))
    }

    /**
     * Takes the same path as reportShow.
     */
    override fun reportShowEvent(event: AdShowEvent) = reportShow(event)
}
