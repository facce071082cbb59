package app.base.common.ext

import android.util.Log
import android.view.View

/** Runs the block; an exception is logged and goes no further. */
fun tryCatch(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        Log.w("tryCatch", e)
    }
}

fun View.visible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}
