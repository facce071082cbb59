/*
 * Thin typed wrapper over one private SharedPreferences file. Each getter passes the caller's
 * default straight through. Each put overload opens its own editor and commits one key with apply,
 * which updates memory at once and writes to disk in the background.
 */
package app.base.common.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one key-value store, over the SharedPreferences file "app_prefs". The Application calls
 * init before anything reads it.
 */
object SharedPrefs {
    /**
     * lateinit, so any get or put before init throws UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    }

    fun getLong(key: String, default: Long): Long = prefs.getLong(key, default)

    fun getInt(key: String, default: Int): Int = prefs.getInt(key, default)

    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    fun getString(key: String, default: String?): String? = prefs.getString(key, default)

    fun put(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun put(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun put(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /**
     * SharedPreferences treats a null string as a removal, so put(key, null) deletes the key, and
     * a later getString returns the caller's default.
     */
    fun put(key: String, value: String?) = prefs.edit().putString(key, value).apply()
}
