package com.privovan.shunxin.weather.widget

import android.content.Context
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

    fun setWeatherDate(bean: WeatherBean) {
        city.text = bean.regionname
        temperature.text = if (bean.tc.isEmpty()) "" else "${bean.tc}℃"
        weather.text = bean.wt
    }

    fun loadTopAd() {}
}
