/*
 * Handles the outcome of a location permission request for the city list screen, working through
 * dialogs and state held on the activity. When a result arrives, it shows a loading dialog, asks
 * the shared view model to refresh the located city, and dismisses the popup on the UI thread.
 * When permission is denied, it dismisses the popup and shows a location-auth dialog. That
 * dialog's action either requests the permission again with this same callback or opens the app's
 * system settings page.
 */
package app.aboutus

import app.base.common.ext.runOnUi
import app.weather.core.main.dialog.LoadingDialog
import app.feedback.dialog.LocationAuthDialog
import app.weather.core.main.manager.PermissionRequester
import app.weather.core.splash.constants.AppConfig
import app.weather.core.splash.config.AppServices
import app.weather.core.ui.shared.AppViewModel
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class PermissionCallback(
    private val activity: CityListManageActivity
) : PermissionRequester.PermissionResultListener {
    override fun onResult(isRequest: Boolean, permissions: Array<out String>) {
        // The dialog is created only once and cached on the activity, so repeated results reuse
        // one instance.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = LoadingDialog(activity)
        }
        activity.loadingDialog?.show()
        AppServices.viewModel().refresh(AppViewModel.KEY_CITY_LOCATION)
        runOnUi {
            activity.popupDialog?.dismiss()
        }
    }

    override fun onDenied(permissions: List<String>) {
        runOnUi {
            activity.popupDialog?.dismiss()
        }
        // Because this dialog is cached, its action keeps the callback instance that first built
        // it.
        if (activity.locationAuthDialog == null) {
            activity.locationAuthDialog = LocationAuthDialog(activity, {
                // Ask again while the system still allows it, otherwise send the user to the app settings
                if(PermissionRequester.shouldShowRationale(activity,listOf(AppConfig.slot.locationPermission))){
                    PermissionRequester.request(
                        activity,
                        AppConfig.slot.locationPermission,
                        this
                    )
                }else{
                    // The app-details settings action identifies the app by a URI in the package
                    // scheme.
                    val uri = Uri.parse("package:${activity.packageName}")
                    activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,uri))
                }
            })
        }
        activity.locationAuthDialog?.show()
    }

}
