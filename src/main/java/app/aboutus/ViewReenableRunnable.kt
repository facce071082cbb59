/*
 * Makes its view clickable again when run, which ends a timed tap block.
 */
package app.aboutus

import android.view.View

/**
 * Makes the view clickable again when run from a delayed post.
 */
class ViewReenableRunnable(
    private val view: View
) : Runnable {
    override fun run() {
        view.isClickable = true
    }
}
