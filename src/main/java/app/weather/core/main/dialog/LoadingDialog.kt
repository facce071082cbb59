/*
 * Shows a non-cancelable progress dialog with a locating message, so the back key doesn't close
 * it.
 */
package app.weather.core.main.dialog

import android.app.Activity
import android.app.ProgressDialog

/** Shown while the app is busy (locating the city); its host dismisses it. */
class LoadingDialog(activity: Activity) : ProgressDialog(activity) {
    init {
        setMessage("正在定位…")
        setCancelable(false)
    }
}
