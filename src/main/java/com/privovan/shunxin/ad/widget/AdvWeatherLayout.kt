/*
 * Gates the ad load behind canLoadable and records the first source it is asked for. Repeated
 * showAd calls therefore load into this layout at most once.
 */
package com.privovan.shunxin.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.weather.core.splash.config.AppServices
import weather.module.main.ad.loader.AdManager

/**
 * An ad slot on a weather page: it may load once it is allowed to, and shows the rendered native ad at the
 * given width.
 */
class AdvWeatherLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var canLoadable = false
    private var source: String? = null

    fun setCanLoadable(canLoadable: Boolean) {
        this.canLoadable = canLoadable
    }

    /** Asked on every scroll while the slot is on screen: it loads once. */
    fun showAd(source: String, widthDp: Int) {
        if (!canLoadable || this.source != null) return
        // Recorded before the activity lookup, so a call that finds no activity still uses up the
        // one load and later calls return early.
        this.source = source
        val activity = AppServices.findActivity(context) ?: return
        // Only the width comes from the caller; the height is passed as 0.
        AdManager.loadAd(this, source, activity, false, null, widthDp, 0)
    }
}
