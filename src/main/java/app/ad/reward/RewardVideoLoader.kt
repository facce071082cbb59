/*
 * Wraps RewardVideoAd so that the caller's listener gets every event and the ready callback
 * becomes a show.
 */
package app.ad.reward

import ad.listener.VideoAdListener
import android.app.Activity
import app.base.ad.core.video.RewardVideoAd
import app.weather.core.splash.config.AppServices

/** Loads a slot's reward video and plays it once ready; a gone activity ends the attempt in onError. */
object RewardVideoLoader {
    fun load(activity: Activity, slotId: String, listener: VideoAdListener) {
        val ad = RewardVideoAd(activity, slotId)
        // Delegation forwards every other callback; the true passed as fromCache lets a ready
        // cached ad be used at once.
        ad.loadAd(object : VideoAdListener by listener {
            override fun onAdReward() {
                // The activity is checked again because the load can finish after it has gone; in
                // that case the listener gets code -1.
                if (AppServices.isActivityAlive(activity)) ad.showAd(activity) else listener.onError(-1, "页面已关闭")
            }
        }, true)
    }
}
