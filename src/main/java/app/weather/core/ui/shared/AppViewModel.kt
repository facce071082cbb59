/*
 * Keeps the app-wide weather state of the saved cities and refreshes it. refresh snapshots the
 * city store and sends one weather request per city, then merges each answer back into the store
 * on the main thread. When the last answer is in, it saves the store, sets refreshResult,
 * publishes the selected city to currentWeather and then requests forty for that city into
 * fortyWeather; selectPosition moves the selection and publishes again.
 */
package app.weather.core.ui.shared

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.aboutus.LocationWeatherSaver
import app.ad.floating.AdState
import app.base.common.mvvm.BaseViewModel
import app.common.appPrefs
import app.livedata.AppLiveData
import app.weather.core.ui.common.event.RefreshEvent
import app.weather.core.ui.data.Cities
import com.privovan.shunxin.weather.db.AppDatabase
import com.privovan.shunxin.weather.net.Api
import com.privovan.shunxin.weather.net.bean.CurrentWeatherBean
import com.privovan.shunxin.weather.net.bean.FortyWeatherBean
import com.privovan.shunxin.weather.net.bean.Location
import com.privovan.shunxin.weather.net.bean.PushCityBean
import com.privovan.shunxin.weather.net.bean.WeatherBean
import org.koin.core.context.GlobalContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The app-wide view model (a Koin single). */
fun appViewModel(): AppViewModel = GlobalContext.get().get()

/**
 * The weather of the saved cities: a refresh event fetches every city's weather from the weather
 * API into the city store, then tells the pages through refreshResult and currentWeather.
 */
class AppViewModel : BaseViewModel() {
    companion object {
        /**
         * The tag that makes refresh locate the device before fetching.
         */
        const val KEY_CITY_LOCATION = "key_city_location"
    }

    // Answers are posted here, so merge, its counters and the LiveData setters only run on the
    // main thread.
    private val main = Handler(Looper.getMainLooper())
    val currentWeather = MutableLiveData<CurrentWeatherBean>()
    val fortyWeather = AppLiveData<FortyWeatherBean>()
    val refreshEvent = MutableLiveData<RefreshEvent>()

    /** true after a refresh that got every city's weather, false after one that failed. */
    val refreshResult = MutableLiveData<Boolean>()

    /** The city page shown. */
    var currentPosition = 0
        private set

    init {
        // Every value set on refreshEvent runs refresh with the default empty tag, so this path
        // never locates the device; the observer lasts as long as the view model.
        refreshEvent.observeForever { refresh() }
    }

    fun currentWeather(): LiveData<CurrentWeatherBean> = currentWeather

    /** The top ad is on when the ad config gave one. */
    fun isTopAdEnabled(): Boolean = AdState.getTopAd() != null

    /** The background moves up to make room for the top ad. */
    fun isBgOffsetEnabled(): Boolean = isTopAdEnabled()

    /** Sends one log of the given type (e.g. "1" = the city search) to the log server. */
    fun postLog(type: String, json: String) = Api.uploadLog(mapOf("type" to type, "json" to json))

    /** The page opened last (its activity's local class name). */
    var page = ""
        private set

    fun registerPage(name: String) {
        page = name
    }

    // Publishes at once, so pages observing currentWeather switch without waiting for a refresh.
    fun selectPosition(position: Int) {
        currentPosition = position
        publishCurrent()
    }

    /** The push city, the same object on every call. */
    fun pushCity(): PushCityBean = appPrefs().pushCity

    /**
     * Fetches every city's weather; with "key_city_location" it first locates the device and
     * puts the located city first.
     */
    fun refresh(tag: String = "") {
        // When locating fails, the refresh ends here with false and no city is fetched.
        if (tag == KEY_CITY_LOCATION && !locate(tag)) {
            refreshResult.value = false
            return
        }
        // A copy: the loop walks this snapshot while merge writes answers into the live list.
        val cities = Cities.store.items().toList()
        // left counts unanswered cities; with 3 cities, the third answer to arrive finishes the
        // refresh, whatever the order.
        var left = cities.size
        var failed = false
        cities.forEach { city ->
            // A city added from a map search has only its point: the nearest city's code serves it.
            val code = city.regioncode.ifEmpty {
                // An empty regioncode and a latitude that is not a number leave the code empty,
                // and that empty code is still requested.
                city.latitude.toDoubleOrNull()?.let { AppDatabase.cityDao().nearest(it, city.longitude.toDouble())?.code }.orEmpty()
            }
            Api.weather.weather(code).enqueue(object : Callback<WeatherBean> {
                // A response without a body, such as an HTTP error, counts as a failure just like
                // onFailure.
                override fun onResponse(call: Call<WeatherBean>, response: Response<WeatherBean>) = done(response.body())

                override fun onFailure(call: Call<WeatherBean>, t: Throwable) = done(null)

                private fun done(bean: WeatherBean?) {
                    main.post { merge(bean) }
                }

                private fun merge(bean: WeatherBean?) {
                    val items = Cities.store.items()
                    // The city is found again by name and located flag, not by index, because the
                    // store can change while the request is out; if the city is gone, the answer
                    // is dropped but still counted.
                    val index = items.indexOfFirst { it.regionname == city.regionname && it.isLocation == city.isLocation }
                    if (bean == null) failed = true
                    else if (index >= 0) items[index] = bean.apply {
                        regioncode = code
                        regionname = city.regionname
                        isLocation = city.isLocation
                        location = city.location
                        latitude = city.latitude
                        longitude = city.longitude
                        fromMapSdk = city.fromMapSdk
                        fromMapSrc = city.fromMapSrc
                        refreshTime = System.currentTimeMillis()
                    }
                    // Only the last answer saves and reports; one failed city makes refreshResult
                    // false even though the other cities were still merged.
                    if (--left == 0) {
                        Cities.store.save()
                        refreshResult.value = !failed
                        publishCurrent()
                        fetchForty()
                    }
                }
            })
        }
    }

    /** The device's last known fix, its nearest city in the city database, saved as the located city. */
    @SuppressLint("MissingPermission")
    private fun locate(tag: String): Boolean {
        val manager = GlobalContext.get().get<Context>().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val fix = try {
            // Tries each enabled provider in turn and takes the first one that has a last known
            // fix; without location permission the SecurityException is caught and locating fails.
            manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
        } catch (e: SecurityException) {
            null
        } ?: return false
        // No city near the fix also makes locating fail.
        val record = AppDatabase.cityDao().nearest(fix.latitude, fix.longitude) ?: return false
        LocationWeatherSaver(Location().apply {
            district = record.name_cn
            city = record.district_cn
            province = record.prov_cn
            lng = fix.longitude.toString()
            lat = fix.latitude.toString()
        }).invoke(tag, record)
        return true
    }

    private fun publishCurrent() {
        val items = Cities.store.items()
        // A selection outside the store, e.g. position 2 with 2 cities, leaves currentWeather as
        // it was.
        if (currentPosition !in items.indices) return
        currentWeather.value = CurrentWeatherBean().apply {
            weather = items[currentPosition]
            position = currentPosition
        }
    }

    private fun fetchForty() {
        // Follows the city just published, so nothing is requested when nothing has been published
        // yet.
        val city = currentWeather.value?.weather ?: return
        Api.weather.forty(city.regioncode).enqueue(object : Callback<FortyWeatherBean> {
            override fun onResponse(call: Call<FortyWeatherBean>, response: Response<FortyWeatherBean>) {
                // A missing body or a failure leaves fortyWeather with its old value.
                response.body()?.let { main.post { fortyWeather.value = it } }
            }

            override fun onFailure(call: Call<FortyWeatherBean>, t: Throwable) {
            }
        })
    }
}
