/*
 * Base for FrameLayouts driven by a plain status string. The companion's getters expose the only
 * two values defined here, loading and error, so callers compare against them rather than against
 * literals.
 */
package app.base.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A view that shows a status given as a string. Subclasses set up their children and show each
 * status in [setViewStatus]; the constructor sets no status, so a subclass's own fields are ready
 * before its first call.
 */
open class StatusView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : FrameLayout(context, attrs, defStyle) {

    /** Shows the status; the base has no children of its own to show it with. */
    open fun setViewStatus(status: String) = Unit

    /**
     * The constants are private, so these getters are the only way other code sees the strings.
     */
    companion object {
        private const val STATUS_LOADING = "loading"
        private const val STATUS_ERROR = "error"

        fun getLoadingStatus() = STATUS_LOADING
        fun getErrorStatus() = STATUS_ERROR
    }
}
