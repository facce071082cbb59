/*
 * Reads the system-wide display metrics on each call, so the values follow the device and not an
 * activity's own configuration.
 */
package common.ui.util.density

import android.content.res.Resources

/**
 * Screen sizes and dp to px, from the system's display metrics.
 */
object DensityHelper {
    private val metrics get() = Resources.getSystem().displayMetrics

    fun dp2px(dp: Float): Int = (dp * metrics.density + 0.5f).toInt()

    fun dp2px(dp: Int): Int = dp2px(dp.toFloat())

    fun screenWidth(): Int = metrics.widthPixels

    fun screenHeight(): Int = metrics.heightPixels

    /**
     * The result is truncated: 1080 px at density 2.75 is 392.7 dp, which gives 392.
     */
    fun screenWidthDp(): Int = (metrics.widthPixels / metrics.density).toInt()
}
