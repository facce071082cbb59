/*
 * Helpers that run code without letting exceptions out and that show or hide a view.
 */
package app.base.common.ext

import android.util.Log
import android.view.View

/** Runs the block; an exception is logged and goes no further. */
fun tryCatch(block: () -> Unit) {
    try {
        // Only Exception is caught; an Error still gets through.
        block()
    } catch (e: Exception) {
        Log.w("tryCatch", e)
    }
}

/** Shows the view, or takes it out of the layout (GONE); a missing view (null) is left alone. */
fun View?.visible(show: Boolean) {
    this?.visibility = if (show) View.VISIBLE else View.GONE
}
