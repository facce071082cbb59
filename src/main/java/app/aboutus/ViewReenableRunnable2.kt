package app.aboutus

import android.view.View

/**
 * Makes the view clickable again when run from a delayed post.
 */
class ViewReenableRunnable2(
    private val view: View
) : Runnable {
    override fun run() {
        view.isClickable = true
    }
}
