/*
 * Lists each index as its name, a full-width colon and its description, one per line; a null list
 * clears the view.
 */
package com.weather.xiangyu.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.privovan.shunxin.weather.net.bean.WeatherBean

/** The life indexes. */
class XiangYuHomeLifeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    fun setLife(bean: WeatherBean) {
        text = bean.lifes.orEmpty().joinToString("\n") { "${it.name}：${it.desc}" }
    }
}
