/*
 * Takes exactly the status bar's height and takes its width from the parent like a plain view.
 */
package com.privovan.shunxin.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.weather.common.util.StatusBarUtils

/**
 * An empty view as tall as the system status bar, keeping content below it.
 */
class StatusBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // heightMeasureSpec is ignored, so the height is the status bar height even where the
        // parent offers less.
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            StatusBarUtils.getStatusBarHeight(context)
        )
    }
}
