/*
 * Shows the city, temperature and weather text in a column, and can float one native ad over the
 * screen, limited to one per run by the shared AdState flag.
 */
package com.privovan.shunxin.weather.widget

import ad.banner.NativeAdLoader
import android.content.Context
import app.ad.floating.AdState
import app.ad.floating.FloatingAdController
import app.weather.core.ad.AdIdProvider
import app.weather.core.splash.config.AppServices
import common.ui.util.density.DensityHelper
import weather.module.main.ad.loader.AdManager
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.privovan.shunxin.weather.net.bean.WeatherBean

/** The city's current weather at the top of its page. */
class WeatherTopLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val city = TextView(context).also { addView(it) }
    private val temperature = TextView(context).also { it.textSize = 48f; addView(it) }
    private val weather = TextView(context).also { addView(it) }

    init {
        orientation = VERTICAL
    }

    fun setWeatherData(bean: WeatherBean) {
        city.text = bean.regionname
        // An empty tc shows nothing rather than a lone ℃.
        temperature.text = if (bean.tc.isEmpty()) "" else "${bean.tc}℃"
        weather.text = bean.wt
    }

    /**
     * The top ad: once per run, a native ad that floats over the top of the foreground screen for
     * its seconds (FloatingAdController).
     */
    fun loadTopAd() {
        val activity = AppServices.findActivity(context)
        // Returns before the flag is set when no Activity is found, so a later call can still try.
        if (AdState.isShown() || activity == null) return
        // The flag is set before loading, so a second call while the ad loads starts no other ad;
        // it stays set even if the ad fails.
        AdState.setShown(true)
        // Width is the screen width in dp less 24, so a 393 dp screen gives 369.
        val loader = NativeAdLoader(activity, AdIdProvider.floatAdId()).apply { setImageSize(DensityHelper.screenWidthDp() - 24, 0) }
        AdManager.show(loader, activity, null) { FloatingAdController(it, AdIdProvider.floatAdSeconds()).requestShow() }
    }
}
