/*
 * Main-thread timing helpers and an error logger.
 */
package app.base.common.ext

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup

/** Runs the block now when the activity's content view is set, else once its window is laid out. */
fun Activity.postWhenReady(block: () -> Unit) {
    // A content view with children means the layout is already set; otherwise the block waits for
    // the decor view's next post.
    if ((findViewById<ViewGroup>(android.R.id.content)?.childCount ?: 0) > 0) block() else window.decorView.post(block)
}

/** Runs the block on the main thread after delayMs. */
fun runLater(delayMs: Long, block: () -> Unit) {
    // A new main-looper handler on each call, so the block runs on the main thread whichever
    // thread calls.
    Handler(Looper.getMainLooper()).postDelayed(block, delayMs)
}

fun logE(msg: String) {
    // Logged under the fixed tag "app".
    Log.e("app", msg)
}
