/*
 * Lays out a horizontal row of hour columns: the time, a piece of the temperature line, the
 * temperature and the weather. initView must run before the other methods, since it is the only
 * place that sets row. setData clears the row and rebuilds it on each call.
 */
package com.weather.xiangyu.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.privovan.shunxin.weather.widget.weather.BaseTemperatureView
import common.ui.util.density.DensityHelper

/** The next 24 hours: a column an hour, on the line of the temperatures. */
class WeatherHoursView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {
    private lateinit var row: LinearLayout

    fun initView() {
        row = LinearLayout(context)
        // Any earlier row is dropped, so repeated initView calls leave a single row.
        removeAllViews()
        addView(row)
    }

    fun initData() = row.removeAllViews()

    fun setData(bean: WeatherBean?) {
        initData()
        val hours = bean?.ybhs.orEmpty()
        val temps = hours.map { it.tc }
        hours.forEachIndexed { i, hour ->
            val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            column.addView(TextView(context).apply { text = hour.time })
            column.addView(BaseTemperatureView(context).apply {
                // max() and min() run only inside the loop, so an empty hour list never reaches
                // them; neighbours work as in the 15-day line, with 888 past either end.
                setData(Color.parseColor("#FF8000"), temps.max(), temps.min(), temps.getOrElse(i - 1) { 888 }, hour.tc, temps.getOrElse(i + 1) { 888 }, true)
            }, LinearLayout.LayoutParams(DensityHelper.dp2px(50f), DensityHelper.dp2px(40f)))
            column.addView(TextView(context).apply { text = "${hour.tc}°" })
            column.addView(TextView(context).apply { text = hour.wt })
            row.addView(column)
        }
    }

    /** The page scrolled: the lines are drawn again for the part now on screen. */
    fun onScrolled() = row.invalidate()
}
