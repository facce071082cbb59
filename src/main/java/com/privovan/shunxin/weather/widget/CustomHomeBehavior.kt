/*
 * Drives the top weather layout's translation from vertical nested scrolls.
 */
package com.privovan.shunxin.weather.widget

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/** Slides the top weather up over the page as the page scrolls up, and back down. */
class CustomHomeBehavior : CoordinatorLayout.Behavior<WeatherTopLayout>() {
    override fun onStartNestedScroll(parent: CoordinatorLayout, child: WeatherTopLayout, directTargetChild: View, target: View, axes: Int, type: Int): Boolean =
        axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0

    override fun onNestedPreScroll(parent: CoordinatorLayout, child: WeatherTopLayout, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // dy is positive while content scrolls up. For example, height 300, translation -250 and
        // dy 80 give -330, which is held at -300. consumed is left at zero, so the scrolling view
        // still moves the whole dy.
        child.translationY = (child.translationY - dy).coerceIn(-child.height.toFloat(), 0f)
    }
}
