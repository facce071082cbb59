/*
 * A StatusView with two full-size texts, one per status, which setViewStatus switches so that at
 * most one of them is visible.
 */
package com.melrivik.thirdlibrary.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.base.common.ext.visible
import app.base.core.widget.StatusView

/**
 * Covers a page while its content loads: a loading text, or on the error status an error text
 * that the page makes tappable to retry.
 */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : StatusView(context, attrs, defStyle) {

    /**
     * Both texts are created and added as children before init runs setViewStatus, which reads
     * them.
     */
    private val loadingText = text("加载中…")

    private val errorText = text("加载失败，点击重试")

    /** The view that takes the retry tap. */
    val errorClickView: View? = errorText

    init {
        setBackgroundColor(Color.WHITE)
        setViewStatus(getLoadingStatus())
    }

    private fun text(value: String) = TextView(context).apply {
        text = value
        gravity = Gravity.CENTER
        // Adds the text to this view as a side effect, so each call makes one more child.
        addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun setViewStatus(status: String) {
        super.setViewStatus(status)
        loadingText.visible(status == getLoadingStatus())
        // Any other status hides both texts, leaving only the white background.
        errorText.visible(status == getErrorStatus())
    }
}
