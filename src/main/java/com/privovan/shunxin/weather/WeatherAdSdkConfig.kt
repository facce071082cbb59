/*
 * Supplies fixed values for the mediation SDK's configuration. App passes this object to
 * MediationSdkInitializer and also uses its channel as the push app QID.
 */
package com.privovan.shunxin.weather

import app.ad.sdk.AdSdkConfig

/**
 * The app's settings for the mediation SDK; the privacy switches allow only what the manifest asks for.
 */
object WeatherAdSdkConfig : AdSdkConfig {
    override fun getAppId() = "5001"
    override fun getAppName() = "天气"
    override fun getChannel() = "official"
    /**
     * channel reads getChannel, so the custom info carries the same value, official.
     */
    override fun getCustomInfos() = mapOf("channel" to channel)
    override fun isDebug() = false
    override fun isCanUseLocation() = true
    override fun isCanUsePhoneState() = true
    override fun isCanUseWifiState() = false
    override fun isCanUseWriteExternal() = true
    override fun isLimitPersonalAds() = false
    override fun isAppListAllowed() = false
    override fun isCanUseMacAddress() = false
    override fun isCanUseOaid() = false
    override fun isCanUseAndroidId() = false
}
