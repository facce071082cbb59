package com.privovan.shunxin.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The small ad beside the current weather. */
class AdvWeatherIconLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun loadAd() {}

    fun setVisiable(show: Boolean) {
        visibility = if (show) View.VISIBLE else View.GONE
    }
}
