/*
 * Loads an interstitial for the main screen and hands it to AdPopupController, which is asked to
 * show it once the ad has loaded. A close, or an error while the pop-up is showing, calls onClosed
 * on the controller.
 */
package app.ad.popup

import ad.banner.InterstitialFullAdWrapper
import ad.listener.InterstitialFullAdListener
import android.app.Activity
import app.feedback.dialog.AdPopupController
import app.weather.core.ad.AdIdProvider

/**
 * The main screen's interstitial pop-up: loaded when the screen is created, then shown through
 * AdPopupController when DialogPriorityUtil gives it the slot; its close frees the slot.
 */
object MainAdPopup {
    fun show(activity: Activity) {
        val ad = InterstitialFullAdWrapper(activity, AdIdProvider.interstitialAdId())
        val popup = AdPopupController(activity, ad)
        // The trailing true is the cache flag handed to loadAdWithCache.
        ad.loadAdWithCache(object : InterstitialFullAdListener {
            override fun onInterstitialFullAdLoad() = popup.tryShow()

            override fun onInterstitialFullCached() {}

            override fun onInterstitialFullShow() {}

            override fun onInterstitialFullClick() {}

            override fun onInterstitialFullClosed() = popup.onClosed()

            override fun onInterstitialFullError(code: Int, msg: String?) {
                // An error before the pop-up shows is dropped; only a showing pop-up is closed
                // out.
                if (popup.isShowing()) popup.onClosed()
            }
        }, true)
    }
}
