/*
 * Small helpers that send statistics events through Api.uploadLog and record when a screen was
 * shown.
 */
package app.weather.event

import android.view.View
import app.base.common.prefs.SharedPrefs
import com.privovan.shunxin.weather.net.Api

/**
 * Sends one statistics event to the log server.
 */
fun reportEvent(event: String, desc: String = "") = Api.uploadLog(mapOf("event" to event, "desc" to desc))

/**
 * A click listener that reports the event, then runs the action.
 */
fun trackClick(view: View, event: String, action: () -> Unit) {
    // Replaces any click listener the view had; the event is sent before the action runs.
    view.setOnClickListener {
        reportEvent(event)
        action()
    }
}

/**
 * saveShowTime stores under "show_time_" plus the key, e.g. "home" gives "show_time_home".
 */
object eventService {
    /** Keeps when the screen under the key was last shown. */
    fun saveShowTime(key: String) = SharedPrefs.put("show_time_$key", System.currentTimeMillis())
}
