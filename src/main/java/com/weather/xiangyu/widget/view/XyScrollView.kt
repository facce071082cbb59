package com.weather.xiangyu.widget.view

import android.content.Context
import android.util.AttributeSet
import app.weather.core.ui.widget.StickyScrollView

/** The scroll view of a city page. */
class XyScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : StickyScrollView(context, attrs)
