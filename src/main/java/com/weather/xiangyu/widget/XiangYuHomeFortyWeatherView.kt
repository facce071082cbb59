/*
 * Shows the two descriptions one per line and skips any that are null or empty; if both are
 * missing, the text is cleared.
 */
package com.weather.xiangyu.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** The 40-day trend. */
class XiangYuHomeFortyWeatherView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    fun setDesc(rssDesc: String?, tcDesc: String?) {
        text = listOfNotNull(rssDesc, tcDesc).filter { it.isNotEmpty() }.joinToString("\n")
    }
}
