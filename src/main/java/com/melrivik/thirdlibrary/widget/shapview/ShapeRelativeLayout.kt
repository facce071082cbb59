package com.melrivik.thirdlibrary.widget.shapview

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/** A RelativeLayout that holds a card's content. */
class ShapeRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs)
