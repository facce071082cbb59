/*
 * Rebuilds a horizontal row of day columns on each call. Each column holds the date, the weather,
 * a piece of the high line, a piece of the low line and the range text.
 */
package com.privovan.shunxin.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.privovan.shunxin.weather.widget.weather.FifTemperatureView
import common.ui.util.density.DensityHelper

/** The 15-day forecast: a column a day, with the lines of the highs and the lows. */
class XyWeatherFifdayLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {
    private val row = LinearLayout(context).also { addView(it) }

    fun setWeatherData(bean: WeatherBean?) {
        row.removeAllViews()
        val days = bean?.wtablesNew.orEmpty()
        // Both lines use one scale, the highest high and the lowest low of all days, so highs and
        // lows share vertical positions.
        val max = days.maxOfOrNull { it.max } ?: 0
        val min = days.minOfOrNull { it.min } ?: 0
        days.forEachIndexed { i, day ->
            val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            column.addView(TextView(context).apply { text = day.date })
            column.addView(TextView(context).apply { text = day.wt })
            for ((line, color, value) in listOf(Triple(days.map { it.max }, "#FF8000", day.max), Triple(days.map { it.min }, "#379BFF", day.min))) {
                column.addView(FifTemperatureView(context).apply {
                    // Each piece gets its neighbours' values so the line joins across columns,
                    // with 888 in place of a missing neighbour. For highs 10, 12 and 9, the first
                    // column gets (888, 10, 12) and the last gets (12, 9, 888).
                    setData(color, max, min, line.getOrElse(i - 1) { 888 }, value, line.getOrElse(i + 1) { 888 }, 0)
                }, LinearLayout.LayoutParams(DensityHelper.dp2px(60f), DensityHelper.dp2px(40f)))
            }
            column.addView(TextView(context).apply { text = day.tcr })
            row.addView(column)
        }
    }
}
