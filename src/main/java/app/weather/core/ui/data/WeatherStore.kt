/*
 * Loads the city list from JSON in SharedPrefs once, caches it in memory and serves the same live
 * list under several accessor names. Changes are made on the cached list, and save() writes the
 * whole list back as JSON. Cities resolves the one store from Koin on each access.
 */
package app.weather.core.ui.data

import android.view.View
import app.base.common.prefs.SharedPrefs
import com.google.gson.Gson
import org.koin.core.context.GlobalContext
import com.google.gson.reflect.TypeToken
import com.privovan.shunxin.weather.net.bean.WeatherBean

/**
 * The saved cities and their weather, kept in SharedPrefs; the first launch has one default city.
 */
class WeatherStore {
    /**
     * Null until the first items() call; after that, edits to the returned list change the store
     * at once but persist only after save().
     */
    private var list: MutableList<WeatherBean>? = null

    fun weatherList(): List<WeatherBean> = items()

    fun weatherAt(index: Int): WeatherBean = items()[index]

    /**
     * With nothing saved, the single default city is cached but not written until the next save.
     */
    fun items(): MutableList<WeatherBean> = list ?: (SharedPrefs.getString(KEY, null)
        ?.let { Gson().fromJson<MutableList<WeatherBean>>(it, object : TypeToken<MutableList<WeatherBean>>() {}.type) }
        ?: mutableListOf(WeatherBean().apply { regioncode = DEFAULT_CODE; regionname = DEFAULT_NAME })).also { list = it }

    /** The saved cities, as a property. */
    val weatherList: List<WeatherBean> get() = items()

    fun save() = SharedPrefs.put(KEY, Gson().toJson(items()))

    fun delete(position: Int) {
        items().removeAt(position)
        save()
    }

    /** Puts the city at the index; with replace, a located city already there gives way to it. */
    fun addWeather(bean: WeatherBean, index: Int, replace: Boolean) {
        // Removal runs before the index is clamped, so the index counts positions after removal:
        // with two cities left, index 5 puts the bean at 2. A negative index throws.
        if (replace) items().removeAll { (bean.isLocation && it.isLocation) || it.regioncode == bean.regioncode }
        items().add(index.coerceAtMost(items().size), bean)
        save()
    }

    val cities: List<WeatherBean> get() = items()

    /**
     * A copy, unlike the other accessors, so later changes to the store don't show in it.
     */
    fun loadCities(): List<WeatherBean>? = items().toList()

    /** Appends the city and keeps the list. */
    fun addCity(bean: WeatherBean) {
        items().add(bean)
        save()
    }

    companion object {
        private const val KEY = "city_weather_list"
        const val DEFAULT_CODE = "101010100"
        const val DEFAULT_NAME = "北京"
    }
}

object Cities {
    /** The app's one store (a Koin single). */
    val store: WeatherStore get() = GlobalContext.get().get()
    val repository get() = store
    val weatherStore get() = store
    val cityStore get() = store
}

object ErrorViewHelper {
    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
