/*
 * Adapts the app's PermissionRequester to a listener type nested here. Checks go straight to
 * ContextCompat, and requests wrap the caller's listener in the app's own listener interface.
 */
package app.feedback.main.ui

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.weather.core.main.manager.PermissionRequester as AppPermissionRequester

class PhoneStatePermissions {
    /** The phone-state dialog's way to the app's PermissionRequester. */
    object PermissionRequester {
        interface PermissionResultListener {
            fun onResult(isRequest: Boolean, permissions: Array<String>)

            fun onDenied(permissions: List<String>)
        }

        /**
         * Reads the current grant only and never prompts the user.
         */
        fun hasPermission(activity: Activity, permission: String): Boolean =
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

        fun request(activity: Activity, permission: String, listener: PermissionResultListener) =
            AppPermissionRequester.request(activity, permission, object : AppPermissionRequester.PermissionResultListener {
                // The spread copies the Array<out String> into a new Array<String>, which matches
                // this listener's parameter type.
                override fun onResult(isRequest: Boolean, permissions: Array<out String>) = listener.onResult(isRequest, arrayOf(*permissions))

                override fun onDenied(permissions: List<String>) = listener.onDenied(permissions)
            })
    }
}
