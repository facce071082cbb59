/*
 * Starts a native picture ad load through AdManager, with the ad width set to
 * DensityHelper.screenWidthDp minus 48.
 */
package app.main.core.ad

import android.app.Activity
import com.privovan.shunxin.ad.widget.GiftPictureAdMaterialView
import common.ui.util.density.DensityHelper
import weather.module.main.ad.loader.AdManager

/** Loads a picture (native) ad of the slot into its view. */
object AdPictureLoader {
    /**
     * Example: a width of 360 asks AdManager for 312.
     */
    fun loadPicture(assetId: String, view: GiftPictureAdMaterialView, activity: Activity) =
        AdManager.loadAd(view, assetId, activity, false, null, DensityHelper.screenWidthDp() - 48, 0)
}
