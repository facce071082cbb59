/*
 * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when it is
 * absent, and the height is then 0.
 */
package app.weather.common.util

import android.content.Context

object StatusBarUtils {
    /** The system status bar's height in px; 0 without a context. */
    fun getStatusBarHeight(context: Context?): Int {
        val res = context?.resources ?: return 0
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
