/*
 * Shows the rain text and hides itself completely when there is none.
 */
package com.privovan.shunxin.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.privovan.shunxin.weather.net.bean.WeatherBean

/** Rain in the next hours, shown when there is any. */
class WeatherMiddleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    /**
     * Reads the text on screen, so it reflects the last setWeatherData call.
     */
    fun getRainState(): Boolean = text.isNotEmpty()

    fun setWeatherData(bean: WeatherBean) {
        text = bean.rainDesc
        visibility = if (getRainState()) View.VISIBLE else View.GONE
    }
}
