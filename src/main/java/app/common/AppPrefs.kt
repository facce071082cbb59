/*
 * Push settings kept in SharedPrefs as Gson JSON under one key. The city is read once per AppPrefs
 * and written back only when save runs.
 */
package app.common

import app.base.common.prefs.SharedPrefs
import com.google.gson.Gson
import com.privovan.shunxin.weather.net.bean.LastPushTimeBean
import com.privovan.shunxin.weather.net.bean.PushCityBean

/** The app's saved push settings: one push city object, the same one on every call. */
class AppPrefs {
    val pushCity: PushCityBean by lazy {
        // A missing key yields a default PushCityBean, and edits to this object reach storage only
        // through save.
        SharedPrefs.getString(PUSH_CITY, null)?.let { Gson().fromJson(it, PushCityBean::class.java) } ?: PushCityBean()
    }

    /**
     * Made fresh for each AppPrefs and never read from or written to SharedPrefs here.
     */
    val lastPushTime = LastPushTimeBean()

    fun save() = SharedPrefs.put(PUSH_CITY, Gson().toJson(pushCity))

    private companion object {
        const val PUSH_CITY = "push_city"
    }
}

/** The app's one AppPrefs (a Koin single). */
fun appPrefs(): AppPrefs = org.koin.core.context.GlobalContext.get().get()
