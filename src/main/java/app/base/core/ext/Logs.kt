/*
 * Logging helper that takes the message first and the tag second, the reverse of Log.d.
 */
package app.base.core.ext

import android.util.Log

/** Writes a debug line to the log under the tag. */
fun printLog(msg: String, tag: String) {
    Log.d(tag, msg)
}
