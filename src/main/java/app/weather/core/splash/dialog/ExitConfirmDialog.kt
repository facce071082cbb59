/*
 * Offers two buttons and can't be cancelled, so the back key does nothing and onResult runs only
 * through a button tap.
 */
package app.weather.core.splash.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Shown after a declined agreement: true = agree after all, false = leave the app.
 */
class ExitConfirmDialog(activity: Activity, private val onResult: (Boolean) -> Unit) : AlertDialog(activity) {
    init {
        setMessage("不同意将无法使用本应用，是否同意后继续？")
        setCancelable(false)
        setButton(BUTTON_POSITIVE, "同意并继续") { _, _ -> onResult(true) }
        setButton(BUTTON_NEGATIVE, "退出应用") { _, _ -> onResult(false) }
    }
}
