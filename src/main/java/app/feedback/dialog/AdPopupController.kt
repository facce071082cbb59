/*
 * Shows a full-screen interstitial ad as a ranked popup and records each showing in the cache.
 * tryShow first stamps the popup check time. It then shows the ad at once if forceShow set the
 * force flag; otherwise it shows only when DialogPriorityUtil.canShow admits this controller at
 * the interstitial priority. requestShow skips those checks and marks the show as auto-requested,
 * a flag that is also passed to canShow and onDismiss. Every show goes through recordAndShowAd,
 * which sets shown, reports an event, shows the ad if one was given and updates the stored count
 * and time.
 */
package app.feedback.dialog

import ad.banner.InterstitialFullAdWrapper
import app.common.base.util.CacheUtil
import app.common.base.util.priority.TrackedPopup
import app.weather.config.AppRoutes
import app.weather.config.AppRoutes.CacheKeys
import app.weather.event.reportEvent
import android.app.Activity
import com.melrivik.thirdlibrary.utils.DialogPriorityUtil
import com.privovan.shunxin.weather.net.bean.AdPopBean

class AdPopupController(
     val context: Activity,
     val material: InterstitialFullAdWrapper?,
) : TrackedPopup {

    override fun getActivity(): Activity = context

    override fun getPriority(): Int = AppRoutes.PopType.INTERSTITIAL_AD.priority

    private var forceRequested = false

    private var autoShowRequested = false

     var shown = false

    private fun recordAndShowAd() {
        shown = true
        reportEvent("pop_ad", "插屏真正调用展现")
        material?.showAd(context)
        // Remember when and how often the main popup was shown.
        CacheKeys.config.run {
            // On the first show, a fresh bean is made.
            val bean = CacheUtil.getObject(adPopKey, AdPopBean::class.java) ?: AdPopBean()
            bean.showMainPopShowTime = System.currentTimeMillis()
            // Example: a stored count of 2 becomes 3 on this show.
            bean.showMainPopTimes = bean.showMainPopTimes + 1
            CacheUtil.putObject(adPopKey, bean)
        }
    }

    override fun requestShow() {
        autoShowRequested = true
        recordAndShowAd()
    }

    override fun onClosed() {
        DialogPriorityUtil.onDismiss(
            autoShowRequested,
        )
    }

    override fun isShowing(): Boolean = shown

    override fun tryShow() {
        CacheUtil.putLong(CacheKeys.config.popCheckTimeKey, System.currentTimeMillis())
        when {
            forceRequested -> {
                // If the activity is finishing or destroyed, this returns without showing, but the
                // check-time stamp written above stays.
                if (context.isFinishing || context.isDestroyed) return
                recordAndShowAd()
                release()
            }

            !DialogPriorityUtil.canShow(
                context,
                this@AdPopupController,
                getPriority(),
                autoShowRequested,
            ) -> {}

            else -> {
                if (context.isFinishing || context.isDestroyed) return
                recordAndShowAd()
                release()
            }
        }
    }

    override fun forceShow() {
        forceRequested = true
        tryShow()
    }

    override fun release() {}

}
