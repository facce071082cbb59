/*
 * Builds a weather entry for the device's located city from a stored city record and hands it to
 * the shared weather store. The region name prefers the district, then the city, then the
 * province, each used as the default passed to valueOrDefault.
 */
package app.aboutus

import app.weather.core.ui.data.Cities
import app.base.common.ext.valueOrDefault
import app.weather.core.main.db.entity.CityRecord
import com.privovan.shunxin.weather.net.bean.Location
import com.privovan.shunxin.weather.net.bean.WeatherBean

class LocationWeatherSaver(private val location: Location) : (String, CityRecord) -> Unit {
    override fun invoke(ignored: String, dbBean: CityRecord) {
        val bean = WeatherBean().apply {
            isLocation = true
            regioncode = dbBean.code.valueOrDefault("")
            // Example: if valueOrDefault passes over the district, the city is used, and the
            // province is used only when the city is passed over too.
            regionname = this@LocationWeatherSaver.location.let { it.district.valueOrDefault(it.city.valueOrDefault(it.province)) }
            refreshTime = System.currentTimeMillis()
            this.location = this@LocationWeatherSaver.location
        }
        Cities.weatherStore.addWeather(bean, 0, true)
    }
}
