package app.ad.mediation.gromore.core

import app.ad.mediation.core.report.AdShowReport
import app.ad.mediation.gromore.event.AdShowEvent
import app.ad.sdk.MediationSdkInitializer
import com.bytedance.msdk.api.GMAdEcpmInfo
import com.privovan.shunxin.weather.net.Api
import okhttp3.ResponseBody
import report.api.LogService
import report.model.ShowReport
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.UUID

/**
 * The app's show reports: each show goes to the log server as a ShowReport, in the batch of this run.
 */
class AdShowInfoImpl : AdShowInfo {
    private val batch = UUID.randomUUID().toString()
    private val logService by lazy { Api.create(LogService::class.java, Api.LOG_HOST) }

    override fun createShowEvent(adId: String?, ecpmInfo: GMAdEcpmInfo?, adType: String?) =
        AdShowEvent(MediationSdkInitializer.appId, adId, ecpmInfo?.preEcpm, adType, batch,
            MediationSdkInitializer.config?.channel, ecpmInfo?.adNetworkPlatformName, "", "")

    override fun createShowReport(adId: String?, ecpmInfo: GMAdEcpmInfo?, adType: String?) =
        AdShowReport(MediationSdkInitializer.appId, adId, ecpmInfo?.preEcpm, adType, batch,
            MediationSdkInitializer.config?.channel, ecpmInfo?.adNetworkPlatformName, "", "")

    override fun reportShow(event: app.ad.sdk.mediation.report.AdShowEvent) {
        val report = ShowReport(event)
        logService.uploadBatch(mapOf(report.name() to report.json.toString())).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                response.body()?.close()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            }
        })
    }

    override fun reportShowEvent(event: AdShowEvent) = reportShow(event)
}
