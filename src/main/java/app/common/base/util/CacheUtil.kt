/*
 * Keeps objects as Gson JSON strings, and longs as plain values, under keys the caller chooses.
 */
package app.common.base.util

import app.base.common.prefs.SharedPrefs
import com.google.gson.Gson

/** Objects kept as JSON in the app's one SharedPrefs. */
object CacheUtil {
    private val gson = Gson()

    /**
     * An absent key returns null without calling Gson.
     */
    fun <T> getObject(key: String, type: Class<T>): T? = SharedPrefs.getString(key, null)?.let { gson.fromJson(it, type) }

    fun putObject(key: String, value: Any) = SharedPrefs.put(key, gson.toJson(value))

    /**
     * Stored as a raw long, not JSON, so read it back with SharedPrefs.getLong, not getObject.
     */
    fun putLong(key: String, value: Long) = SharedPrefs.put(key, value)
}
