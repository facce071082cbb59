/*
 * Handles the locate button: each tap shows a tip dialog, asks for the location permission through
 * the activity's shared callback, and blocks further taps for the given delay.
 */
package app.aboutus

import app.weather.core.main.dialog.TipDialog
import app.weather.core.main.manager.PermissionRequester
import app.weather.core.splash.constants.AppConfig
import android.view.View

class LocateClickListener(
    private val view: View,
    private val delay: Long,
    private val activity: CityListManageActivity
) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        // Clicks stay blocked for delay ms, so quick repeat taps cannot stack tip dialogs or
        // permission requests.
        clickedView.isClickable = false
        // Each click replaces popupDialog; PermissionCallback dismisses it once the permission
        // result arrives.
        activity.popupDialog = TipDialog(activity, intArrayOf(1), { dialog ->
            dialog.dismiss()
        })
        activity.popupDialog?.show()
        // Asks for the permission named in the app config's slot; the result reaches
        // permissionCallback through the activity's onRequestPermissionsResult.
        PermissionRequester.request(
            activity,
            AppConfig.slot.locationPermission,
            activity.permissionCallback
        )
        // The re-enable is posted on the clicked view, so it runs on the main thread after delay
        // ms, which is 1000 ms from the city list.
        clickedView.postDelayed({ clickedView.isClickable = true }, delay)
    }
}
