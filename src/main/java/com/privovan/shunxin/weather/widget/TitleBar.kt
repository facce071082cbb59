/*
 * Builds the bar in code as three text views in a row: back on the left, the title in the middle
 * and the right text at the end.
 */
package com.privovan.shunxin.weather.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** A screen's title bar: a back button that closes the screen, the title, and an optional right text. */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val back = TextView(context).apply { text = "返回"; setPadding(24, 24, 24, 24) }
    private val title = TextView(context).apply { gravity = Gravity.CENTER }
    private val right = TextView(context).apply { setPadding(24, 24, 24, 24) }

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(back)
        // Width 0 with weight 1 lets the title take all the space the two side texts leave.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(right)
        // Only an Activity context can be finished; with any other context the tap does nothing.
        back.setOnClickListener { (context as? Activity)?.finish() }
    }

    fun settingBar(text: String) {
        title.text = text
    }

    fun setTitle(text: String, color: String) {
        title.text = text
        // parseColor reads forms such as "#RRGGBB" and throws IllegalArgumentException on text it
        // cannot read.
        title.setTextColor(Color.parseColor(color))
    }

    fun setRightTvSize(sp: Float) {
        right.textSize = sp
    }

    fun setRightTvStr(text: String) {
        right.text = text
    }

    fun setRightTvColor(color: String) = right.setTextColor(Color.parseColor(color))

    fun setRightTvClick(click: () -> Unit) = right.setOnClickListener { click() }
}
