/*
 * Requests one runtime permission at a time. An already granted permission answers onResult(false)
 * at once, without asking. Otherwise the listener waits in pending until the activity forwards the
 * system's answer. Only one listener is kept, so a second request before that answer replaces the
 * first.
 */
package app.weather.core.main.manager

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for one runtime permission: onResult when it is granted (isRequest: the system was asked),
 * onDenied when refused. The activity hands the system's answer to onRequestPermissionsResult.
 */
object PermissionRequester {
    /**
     * Distinct from the splash requester's 1001, so the two results can be told apart.
     */
    private const val REQUEST_CODE = 1002
    private var pending: PermissionResultListener? = null

    interface PermissionResultListener {
        fun onResult(isRequest: Boolean, permissions: Array<out String>)

        fun onDenied(permissions: List<String>)
    }

    fun request(activity: Activity, permission: String, listener: PermissionResultListener) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onResult(false, arrayOf(permission))
            return
        }
        pending = listener
        ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
    }

    fun shouldShowRationale(activity: Activity, permissions: List<String>): Boolean =
        permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val listener = pending ?: return
        // A result for another request code leaves pending in place for its own answer.
        if (requestCode != REQUEST_CODE) return
        pending = null
        // A permission whose grant result is missing or not granted counts as denied; an
        // interrupted request comes with empty arrays and so reaches onDenied with an empty list.
        val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty() && permissions.isNotEmpty()) listener.onResult(true, permissions) else listener.onDenied(denied)
    }
}
