package app.weather.module.main.data.location

import app.weather.core.ui.data.Cities
import com.privovan.shunxin.weather.net.bean.Location

/** Where the device was last located. */
object LocationStore {
    /** The place of the located city in the app's store, or a blank place before any locating. */
    fun currentLocation(): Location = Cities.store.weatherList.firstOrNull { it.isLocation }?.location ?: Location()
}
