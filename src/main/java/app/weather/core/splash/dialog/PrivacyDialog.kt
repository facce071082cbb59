/*
 * Shows the agreement in a non-cancelable dialog, so the user must tap agree or decline, and each
 * button calls onResult.
 */
package app.weather.core.splash.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Asks for the privacy agreement; the callback gets true for agree, false for decline.
 */
class PrivacyDialog(activity: Activity, private val onResult: (Boolean) -> Unit) : AlertDialog(activity) {
    init {
        setTitle("用户协议和隐私政策")
        setMessage("请阅读并同意《用户协议》和《隐私政策》后开始使用。")
        setCancelable(false)
        setButton(BUTTON_POSITIVE, "同意") { _, _ -> onResult(true) }
        setButton(BUTTON_NEGATIVE, "不同意") { _, _ -> onResult(false) }
    }
}
