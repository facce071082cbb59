/*
 * Loads a 72 by 72 native ad into itself through AdManager, using the activity found from the
 * view's context. It can be shown or removed from layout.
 */
package com.privovan.shunxin.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.weather.core.ad.AdIdProvider
import app.weather.core.splash.config.AppServices
import weather.module.main.ad.loader.AdManager

/** The small ad beside the current weather. */
class AdvWeatherIconLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var loading = false

    /** Loads the small native ad once and shows it here. */
    fun loadAd() {
        val activity = AppServices.findActivity(context)
        if (loading || activity == null) return
        // Set before the load starts and never cleared here, so later calls return at once. If no
        // activity is found, the flag stays false and a later call can retry.
        loading = true
        AdManager.loadAd(this, AdIdProvider.iconAdId(), activity, false, null, 72, 72)
    }

    fun setVisible(show: Boolean) {
        visibility = if (show) View.VISIBLE else View.GONE
    }
}
