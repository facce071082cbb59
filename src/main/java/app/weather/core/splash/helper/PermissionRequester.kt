/*
 * Cuts the requested permissions down to those not yet granted and asks the system only for those,
 * under request code 1001. The activity's result handler therefore sees every outcome under one
 * code, even when nothing had to be asked.
 */
package app.weather.core.splash.helper

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks the system for the permissions the app has not got yet; the activity hands the result on
 * through SplashAdManager.onPermissionsResult.
 */
object PermissionRequester {
    const val REQUEST_CODE = 1001

    interface PermissionResultListener {
        fun onGranted()

        fun onDenied()
    }

    fun missing(activity: Activity, permissions: List<String>): List<String> =
        permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }

    fun requestPermissions(activity: Activity, permissions: List<String>, listener: PermissionResultListener) {
        val missing = missing(activity, permissions)
        // IntArray(n) is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission reads as granted.
        if (missing.isEmpty()) {
            // Nothing to ask: the granted answer goes to the activity, as the system's would.
            activity.onRequestPermissionsResult(REQUEST_CODE, permissions.toTypedArray(), IntArray(permissions.size))
            return
        }
        // The system's answer lists only the missing permissions, not the full list passed in.
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
    }
}
