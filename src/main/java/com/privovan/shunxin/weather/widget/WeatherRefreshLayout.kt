/*
 * A SwipeRefreshLayout whose pull gesture the page switches on and off; while it is disabled, no
 * pull can start.
 */
package com.privovan.shunxin.weather.widget

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Pull to refresh the weather. */
class WeatherRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs) {
    /** Pulling is allowed only while the page is at its top. */
    fun setRefreshEnabled(enable: Boolean) {
        isEnabled = enable
    }
}
