/*
 * Writes splash messages to Logcat at info level under the given tag.
 */
package app.weather.core.splash.helper

import android.util.Log

object SplashLogger {
    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
