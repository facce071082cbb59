package app.weather.config

import app.weather.core.ui.data.AdSwitch
import app.weather.core.ui.shared.appViewModel
import com.privovan.shunxin.R

/**
 * The app's route paths, event names and keys, in one place.
 */
object AppRoutes {
    object Ids {
        object dialogs {
            fun locationAuthId() = R.layout.window_location_auth_view

            fun pushAlertId() = R.layout.dialog_push_alert
        }
    }

    object events {
        fun getWeatherLocationFail() = "weather_location_fail"

        fun cityListEvent() = "city_search_amap"

        fun distinctEvent() = "city_search_baidu"

        fun searchEvent() = "city_search_input"

        fun resultEvent() = "city_search_result_click"
    }

    class CityPrefsHolder {
        fun weatherPageEvent() = "weather_page"

        fun settingClickEvent() = "setting_click"

        companion object {
            val instance = CityPrefsHolder()
            val events get() = AppRoutes.events

            /** The code of the city shown. */
            fun cityCode(): String = AdSwitch.store.weatherList.getOrNull(appViewModel().currentPosition)?.regioncode.orEmpty()
        }
    }
}
