/*
 * Gives short callers that wire ad loaders, an unlock view, a gift dialog and the network adapters
 * to a container or callback. The banner and draw callers add the ad's view to the container only
 * from their loaded or rendered callback, and the full video caller forwards every event to the
 * caller's listener and starts the show right after the load. The adapter caller starts the
 * adapter config and polls on the main looper until it reports init. It then loads the draw
 * adapter, two feed variants, the interstitial and the full video adapters, each with its own host
 * that turns results into report texts.
 */
package ad.example

import ad.banner.BannerAdHolder
import ad.banner.DrawAdLoader
import ad.banner.FullVideoAdLoader
import ad.listener.AdInteractionListener
import ad.listener.DrawAdListener
import ad.listener.FullVideoAdListener
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import app.reward.unlock.UnlockView
import app.reward.unlock.views.FortyWeatherUnlockView
import app.ui.gift.StreetGiftDialog
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError
import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.pridatra.adn.ks.KsCustomConfig
import com.pridatra.adn.ks.KsCustomDraw
import com.pridatra.adn.ks.KsCustomFeed
import com.pridatra.adn.ks.KsCustomInterstitial
import com.pridatra.adn.ks.KsCustomInterstitialFull

/**
 * Callers for the ad parts that no screen of the app opens yet: each does a screen's part in a
 * few lines.
 */
object AdExamples {
    /** A banner in the container. */
    fun banner(activity: Activity, container: ViewGroup) {
        val holder = BannerAdHolder(activity, "example_banner")
        // Loads with the arguments 1, 360 and 60; only onAdLoaded acts, so a failed load leaves
        // the container as it was and the other events are dropped.
        holder.loadBanner(1, 360, 60, object : AdInteractionListener {
            override fun onAdLoaded() {
                // The view is added only after the load, so nothing empty is attached; each call
                // makes a new holder, so calling twice adds two banners.
                container.addView(holder.bannerView)
            }

            override fun onAdShow() {}
            override fun onAdShowFail(adError: AdError?) {}
            override fun onAdClicked() {}
            override fun onAdClosed() {}
        })
    }

    /** A draw (vertical video) ad in the container once rendered. */
    fun draw(activity: Activity, container: ViewGroup) {
        // Asks for 2 ads; every onDrawRendered adds that ad's express view, so more than one view
        // can end up in the container, and all other events are ignored.
        DrawAdLoader(activity, "example_draw").fetchAd(activity, 2, object : DrawAdListener {
            override fun onDrawRendered(ad: GMDrawAd) {
                container.addView(ad.expressView)
            }

            override fun onAdShow() {}
            override fun onDrawLoaded(ad: GMDrawAd?) {}
            override fun onDrawError(code: Int, msg: String?) {}
            override fun onDrawShow(ad: GMDrawAd?) {}
            override fun onDrawClick() {}
            override fun onDrawReady(ad: GMDrawAd?) {}
            override fun onDrawRenderFail() {}
            override fun onDrawClick(ad: GMDrawAd?) {}
            override fun onDrawDislike(ad: GMDrawAd?) {}
        })
    }

    /** A full-screen video, played once loaded; events go to the listener. */
    fun fullVideo(activity: Activity, listener: FullVideoAdListener) {
        val loader = FullVideoAdLoader(activity, "example_full_video")
        // Delegation passes every callback straight to the caller's listener; only the load
        // callback is overridden.
        loader.load(object : FullVideoAdListener by listener {
            override fun onFullVideoAdLoad() {
                listener.onFullVideoAdLoad()
                // The listener hears of the load first, then the video is shown from inside the
                // same callback.
                loader.show(activity)
            }
        })
    }

    /** The 40-day forecast's lock over the container: its button plays the reward video. */
    fun lockForty(activity: Activity, container: ViewGroup): UnlockView =
        FortyWeatherUnlockView(activity).also { it.showInGroup(container) }

    /**
     * Returns the dialog already shown, so the caller can still dismiss it.
     */
    fun streetGift(activity: Activity) = StreetGiftDialog(activity).also { it.show() }

    /**
     * Does the mediation host's part for the Kuaishou adapters (GroMore would load them by class
     * name): starts the adapter config, then loads each adapter with a slot; report gets each result.
     */
    fun kuaishouAdapters(activity: Activity, slotId: String, report: (String) -> Unit) {
        val config = KsCustomConfig()
        // The config is started with an app id text and no extra settings; its init may finish
        // later, which is why loadAll waits on isInit.
        config.initializeADN(activity, GMCustomInitConfig("ks_example_app"), emptyMap())
        // Retries go through this main-looper handler, so they run on the main thread whichever
        // thread called in.
        val main = Handler(Looper.getMainLooper())
        // Each adapter gets its own host, so every report line starts with that adapter's name.
        fun host(name: String) = object : GMCustomBaseAdapter.Host {
            // The price is ignored; an empty list reports just "loaded", while three ads from the
            // template feed report "feed template loaded 3 ads".
            override fun onLoadSuccess(ads: List<*>, price: Double) = report("$name loaded" + if (ads.isEmpty()) "" else " ${ads.size} ads")
            override fun onLoadFail(error: GMCustomAdError) = report("$name failed ${error.code} ${error.message}")
            override fun onEvent(event: String) = report("$name $event")
        }
        fun loadAll() {
            // Until the config reports init, loadAll posts itself again after 20 ms and returns;
            // run only lets the post stand as the return.
            if (!config.isInit()) return run { main.postDelayed(::loadAll, 20) }
            // Reached only once init is done, so the version is read from a started config.
            report("config started, network SDK " + config.networkSdkVersion)
            // One service config with the caller's slot id is shared by every adapter load below.
            val service = GMCustomServiceConfig(slotId)
            // setHost comes before load, so results have a host to reach; the draw slot asks for 2
            // ads at 360 by 640.
            KsCustomDraw().apply { setHost(host("draw")) }.load(activity, GMAdSlotDraw.Builder().setAdCount(2).setImageAdSize(360, 640).build(), service)
            // Two feed loads on the same slot: false gives self-render, true gives template
            // render, each under its own host name.
            for (express in listOf(false, true)) {
                KsCustomFeed().apply { setHost(host(if (express) "feed template" else "feed self-render")); setExpressRender(express) }
                    .load(activity, GMAdSlotNative.Builder().setAdCount(3).build(), service)
            }
            // Interstitial and full video slots are built with their defaults.
            KsCustomInterstitial().apply { setHost(host("interstitial")) }.load(activity, GMAdSlotInterstitial(), service)
            KsCustomInterstitialFull().apply { setHost(host("full video")) }.load(activity, GMAdSlotFullVideo.Builder().build(), service)
        }
        // The first attempt runs on the caller's thread; only retries go through the main handler.
        loadAll()
    }
}
