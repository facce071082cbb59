/*
 * Activity and view helpers: a liveness check, and a resize that fits a placeholder view to the
 * system status bar.
 */
package app.module.main.weather.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View

fun isActive(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed

/** Sizes the placeholder view to the height of the status bar. */
@SuppressLint("DiscouragedApi", "InternalInsetResource")
fun View.adjustStatusBar() {
    // getIdentifier returns 0 when the dimen is absent, and the height then becomes 0.
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    // The view must already have layout params. Assigning them back makes the view request a new
    // layout with the new height.
    layoutParams = layoutParams.apply { height = if (id > 0) resources.getDimensionPixelSize(id) else 0 }
}
