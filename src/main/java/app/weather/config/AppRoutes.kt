package app.weather.config

/**
 * The app's route paths, event names and keys, in one place.
 */
object AppRoutes {
    object events {
        fun getWeatherLocationFail() = "weather_location_fail"
    }

    class CityPrefsHolder {
        fun weatherPageEvent() = "weather_page"

        fun settingClickEvent() = "setting_click"

        companion object {
            val instance = CityPrefsHolder()
        }
    }
}
