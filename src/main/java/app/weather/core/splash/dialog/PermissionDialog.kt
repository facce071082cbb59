package app.weather.core.splash.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Tells why the permissions asked for next are needed; types: 0 = phone state and location.
 */
class PermissionDialog(activity: Activity, types: IntArray, private val onDismissed: () -> Unit) : AlertDialog(activity) {
    init {
        setMessage(types.joinToString("\n") { if (it == 0) "电话权限：识别设备，保障账号安全\n位置权限：获取当地天气" else "" })
        setOnDismissListener { onDismissed() }
    }
}
