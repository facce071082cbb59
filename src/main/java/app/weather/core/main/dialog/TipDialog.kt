/*
 * Builds its message from one text block per type, joined by line breaks; any type other than 0
 * gets the location text, so [0, 1] shows both. The button passes the dialog itself to onClick.
 */
package app.weather.core.main.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Tells why the permissions asked for next are needed, shown above the system prompt; types:
 * 0 = phone state and location (first launch), 1 = location (locating the city). Its button runs
 * onClick.
 */
class TipDialog(activity: Activity, types: IntArray, private val onClick: (TipDialog) -> Unit) : AlertDialog(activity) {
    init {
        setMessage(types.joinToString("\n") {
            when (it) {
                0 -> "电话权限：识别设备，保障账号安全\n位置权限：获取当地天气"
                else -> "位置权限：定位您所在的城市，提供当地天气"
            }
        })
        setButton(BUTTON_POSITIVE, "知道了") { _, _ -> onClick(this) }
    }
}
