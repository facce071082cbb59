/*
 * Shows the weather's cctv text, or clears the view when the bean or that text is null.
 */
package com.weather.xiangyu.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.privovan.shunxin.weather.net.bean.WeatherBean

/** The CCTV weather forecast of the day. */
class XiangYuHomeCctvView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    fun setCCTV(bean: WeatherBean?) {
        text = bean?.cctv.orEmpty()
    }
}
