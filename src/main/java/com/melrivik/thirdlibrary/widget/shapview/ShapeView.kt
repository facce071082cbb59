/*
 * Gives a TextView a rounded, filled background, white text and clickability in code, so it needs
 * no drawable or style.
 */
package com.melrivik.thirdlibrary.widget.shapview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.TextView

/** A button-like text on a rounded shape. */
class ShapeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    init {
        background = GradientDrawable().apply {
            // In pixels, not dp, so the rounding looks smaller on denser screens.
            cornerRadius = 40f
            setColor(Color.rgb(55, 155, 255))
        }
        setTextColor(Color.WHITE)
        isClickable = true
    }
}
