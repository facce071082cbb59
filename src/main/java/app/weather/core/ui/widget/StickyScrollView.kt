/*
 * Extends NestedScrollView to report every scroll step to one listener, set through
 * setOnScrollListener, and separately to report each change of its stuck state.
 */
package app.weather.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * A scroll view that tells its listener its scroll and when its content sticks (scrolled to its
 * end, where the info stream takes the screen).
 */
open class StickyScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NestedScrollView(context, attrs) {
    interface OnScrollListener {
        fun onScrollChanged(scrollY: Int, oldScrollY: Int)

        fun onStickChanged(isStick: Boolean)
    }

    private var listener: OnScrollListener? = null
    private var stick = false

    fun setOnScrollListener(listener: OnScrollListener) {
        this.listener = listener
    }

    fun isTop(): Boolean = scrollY <= 0

    fun upToScroll() = smoothScrollTo(0, 0)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.onScrollChanged(t, oldt)
        // Stuck means scrolled at all and unable to scroll further down, so content shorter than
        // the view stays unstuck at scroll 0.
        val nowStick = t > 0 && !canScrollVertically(1)
        // Only changes are reported, so onStickChanged does not fire on every scroll step.
        if (nowStick != stick) {
            stick = nowStick
            listener?.onStickChanged(nowStick)
        }
    }
}
