/*
 * Hosts the city list fragment and holds the dialogs and permission callback that its locate flow
 * uses. The fragment is added only on a fresh start, the loading dialog is closed whenever a
 * refresh result arrives, and permission results are passed on to PermissionRequester.
 */
package app.aboutus

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.feedback.dialog.LocationAuthDialog
import app.weather.core.main.dialog.LoadingDialog
import app.weather.core.main.dialog.TipDialog
import app.weather.core.main.manager.PermissionRequester
import app.weather.core.main.viewmodel.CityViewModel

/**
 * The city list screen: hosts CityManagerFragment; locating the city goes through its tip,
 * permission, loading and location-auth dialogs.
 */
open class CityListManageActivity : AppCompatActivity() {
    var popupDialog: TipDialog? = null
    /**
     * Made once per activity and handed to every location request, so every result comes back
     * through this one object.
     */
    val permissionCallback: PermissionRequester.PermissionResultListener = PermissionCallback(this)
    var loadingDialog: LoadingDialog? = null
    var locationAuthDialog: LocationAuthDialog? = null
    /**
     * Built on first read; binding.root.id in onCreate is that first read.
     */
    val binding by lazy(ViewBindingInflater(this))
    private val viewModel by lazy(ServiceResolver(this, null, null))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after a restore the fragment manager brings the fragment back
        // itself, and replacing again would make a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(binding.root.id, CityManagerFragment()).commitNow()
        }
        // A refresh that ends, located or not, ends the loading.
        (viewModel as CityViewModel).refreshResult.observe(this) { loadingDialog?.dismiss() }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so the requester can call back the listener that was handed to its request.
        PermissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
