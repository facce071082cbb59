package app.base.core.util

import android.content.res.Resources

object DensityUtils {
    /** dp to px with the screen's density, rounded. */
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
