/*
 * Builds a TextView's text piece by piece: each call appends a styled copy of the given text, and
 * earlier pieces keep their own colour and size.
 */
package com.privovan.shunxin.weather.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat

/** A text built from pieces, each in its own colour (a colour resource) and size (sp). */
class AppendTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    fun appendText(text: String, colorRes: Int, sizeSp: Int = 14) {
        val piece = SpannableString(text)
        // Both spans cover exactly this piece, from its first to its last character.
        piece.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The true flag makes the size density-independent pixels, scaled by the screen's density.
        piece.setSpan(AbsoluteSizeSpan(sizeSp, true), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        append(piece)
    }
}
