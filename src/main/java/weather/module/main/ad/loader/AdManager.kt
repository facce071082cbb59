/*
 * Wraps NativeAdLoader: loadAd builds a fresh loader on each call, and show passes every ad
 * callback on to an optional listener after doing its own view handling.
 */
package weather.module.main.ad.loader

import ad.banner.NativeAdLoader
import ad.listener.NativeAdListener
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd

/**
 * Native ads of a slot (position) through NativeAdLoader: loadAd shows the rendered ad in the
 * container, or with preloadOnly only fills the slot's cache; a closed (disliked) ad leaves it.
 */
object AdManager {
    fun loadAd(container: ViewGroup, position: String, activity: Activity, preloadOnly: Boolean, listener: NativeAdListener?, widthDp: Int, heightDp: Int) {
        val loader = NativeAdLoader(activity, position).apply { setImageSize(widthDp, heightDp) }
        // Preloading uses neither the container nor the listener.
        if (preloadOnly) loader.loadAd(activity)
        else show(loader, activity, listener) {
            // Old content is cleared so the container holds only the new ad.
            container.removeAllViews()
            container.addView(it)
        }
    }

    /** Shows the loader's next ad through rendered, once it has rendered. */
    fun show(loader: NativeAdLoader, activity: Activity, listener: NativeAdListener?, rendered: (View) -> Unit) =
        loader.showAd(activity, 0, object : NativeAdListener {
            // The ad view is first taken from any earlier parent, since a View can have only one
            // parent and addView would throw.
            override fun onNativeRender(ad: GMNativeAd, adn: String?, position: Int) {
                (ad.expressView.parent as? ViewGroup)?.removeView(ad.expressView)
                // rendered runs before the listener hears of the render.
                rendered(ad.expressView)
                listener?.onNativeRender(ad, adn, position)
            }

            override fun onAdShow() {
                listener?.onAdShow()
            }

            override fun onNativeLoaded(ad: GMNativeAd) {
                listener?.onNativeLoaded(ad)
            }

            override fun onNativeError(code: Int, msg: String?) {
                // rendered runs only from onNativeRender, so on an error only the listener hears
                // anything.
                listener?.onNativeError(code, msg)
            }

            override fun onNativeClick(ad: GMNativeAd) {
                listener?.onNativeClick(ad)
            }

            override fun onNativeClose(ad: GMNativeAd) {
                (ad.expressView.parent as? ViewGroup)?.removeView(ad.expressView)
                // The closed ad's view has already left its parent by the time the listener is
                // told.
                listener?.onNativeClose(ad)
            }

            override fun onNativeDislike(ad: GMNativeAd) {
                listener?.onNativeDislike(ad)
            }
        })
}
