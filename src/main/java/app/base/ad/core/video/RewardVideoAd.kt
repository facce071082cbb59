/*
 * Loads a slot's reward video through the mediation SDK, parks it in RewardAdCache, and later
 * takes it back out to play. loadAd stores the listener for showAd, waits for the SDK's config
 * when it is not ready, and skips the network load when the cache already has a ready ad. showAd
 * wires the SDK's callbacks to that listener, reports the show, and destroys the ad once it
 * closes.
 */
package app.base.ad.core.video

import ad.listener.VideoAdListener
import android.app.Activity
import app.ad.cache.RewardAdCache
import app.ad.sdk.MediationSdkInitializer
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo

/**
 * One reward video of a slot. loadAd puts the loaded ad into RewardAdCache and reports onAdReward
 * (ready to show); with fromCache a ready cached ad is reported at once. showAd plays a cached ad
 * and reports its show with type "2". Every attempt ends in onRewardVerify (false when closed
 * before the reward) or onError.
 */
class RewardVideoAd(private val activity: Activity, private val adId: String) {
    /**
     * Set by loadAd; showAd does nothing until then.
     */
    private var listener: VideoAdListener? = null
    /**
     * Kept so that the callback registered while waiting for the config can be removed on the next
     * attempt.
     */
    private var configCallback: GMSettingConfigCallback? = null

    fun loadAd(listener: VideoAdListener, fromCache: Boolean) {
        this.listener = listener
        val cache = RewardAdCache.getInstance()
        // The ad that takeReadyAd gives is added back at once, so showAd can take it again.
        if (fromCache) cache.takeReadyAd(adId)?.let {
            cache.addAd(adId, it)
            listener.onAdReward()
            return
        }
        if (!GMMediationAdSdk.configLoadSuccess()) {
            // Waits for the config: once the SDK calls back, loadAd runs again with the same
            // arguments.
            configCallback = GMSettingConfigCallback { loadAd(listener, fromCache) }.also { GMMediationAdSdk.registerConfigCallback(it) }
            return
        }
        // Removes the callback left from an attempt that had to wait, if there was one.
        configCallback?.let { GMMediationAdSdk.unregisterConfigCallback(it) }
        val ad = GMRewardAd(activity, adId)
        // Asks for orientation 1; the loaded ad goes into the cache before the listener hears of
        // it.
        ad.loadAd(GMAdSlotRewardVideo.Builder().setOrientation(1).build(), object : GMRewardedAdLoadCallback {
            override fun onRewardVideoAdLoad() {
                cache.addAd(adId, ad)
                listener.onAdReward()
            }

            // A failed load ends the attempt with the SDK's code and message.
            override fun onRewardVideoLoadFail(adError: AdError) = listener.onError(adError.code, adError.message)
        })
    }

    fun showAd(activity: Activity) {
        // Without an earlier loadAd there is no listener to tell, so it returns quietly.
        val listener = listener ?: return
        // No ready ad in the cache ends the attempt in onError with code -1.
        val ad = RewardAdCache.getInstance().takeReadyAd(adId) ?: return listener.onError(-1, "没有有效的广告")
        // Set only by the verify callback; the close callback uses it to tell a skip from a
        // finished reward.
        var verified = false
        ad.setRewardAdListener(object : GMRewardedAdListener {
            override fun onRewardedAdShow() {
                // Reported only when the initializer has a show-info, with type "2" and the ad's
                // show eCPM.
                MediationSdkInitializer.adShowInfo?.let { it.reportShowEvent(it.createShowEvent(adId, ad.showEcpm, "2")) }
                listener.onAdShow()
            }

            override fun onRewardedAdShowFail(adError: AdError) = listener.onError(adError.code, adError.message)

            override fun onRewardClick() = listener.onAdClick()

            override fun onVideoComplete() = listener.onVideoComplete()

            override fun onRewardVerify(rewardItem: RewardItem) {
                verified = true
                // Passes on the SDK's verdict, which can be false.
                listener.onRewardVerify(rewardItem.rewardVerify())
            }

            override fun onRewardedAdClosed() {
                // A close with no verify first counts as a skip with reward false, so the listener
                // always hears a verdict before onAdClosed.
                if (!verified) {
                    listener.onVideoSkip()
                    listener.onRewardVerify(false)
                }
                listener.onAdClosed()
                // Destroyed after the listener has heard of the close, so a closed ad is never
                // played again.
                ad.destroy()
            }
        })
        // Shows in the activity passed in here, not in the one the ad was loaded with.
        ad.showRewardAd(activity)
    }
}
