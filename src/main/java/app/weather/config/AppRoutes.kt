/*
 * Gathers the fixed strings the app shares: web page URLs built on Api.APP_HOST, dialog layout
 * ids, statistics event names, route and source names, SharedPrefs and cache keys, and the pop-up
 * priorities. Most members return literals. Only currentCity and cityCode read live state, from
 * the city store at the view model's current position.
 */
package app.weather.config

import app.weather.core.ui.data.Cities
import app.weather.core.ui.shared.appViewModel
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.net.Api

/**
 * The app's route paths, event names and keys, in one place.
 */
object AppRoutes {
    /** The app's web pages. */
    object WebUrls {
        /**
         * The path is appended to Api.APP_HOST as is, with no separator added.
         */
        fun userAgreementUrl() = Api.APP_HOST + "agreement/user.html"

        fun privacyPolicyUrl() = Api.APP_HOST + "agreement/privacy.html"
    }

    object Ids {
        object dialogs {
            fun locationAuthId() = R.layout.window_location_auth_view

            fun streetGiftId() = R.layout.dialog_street_gift

            fun pushAlertId() = R.layout.dialog_push_alert
        }
    }

    object events {
        fun getWeatherLocationFail() = "weather_location_fail"

        fun amapSearchEvent() = "city_search_amap"

        fun baiduSearchEvent() = "city_search_baidu"

        fun searchEvent() = "city_search_input"

        fun resultEvent() = "city_search_result_click"
    }

    /**
     * currentCity and cityCode give an empty string when the current position has no city; for
     * example, position 3 of a two-city list gives "".
     */
    class CityPrefsHolder {
        fun weatherPageEvent() = "weather_page"

        fun settingClickEvent() = "setting_click"

        /** The name of the city whose page is shown. */
        fun currentCity(): String = Cities.store.items().getOrNull(appViewModel().currentPosition)?.regionname.orEmpty()

        companion object {
            // One shared holder for the instance-level names; events gives back the same
            // AppRoutes.events object.
            val instance = CityPrefsHolder()
            val events get() = AppRoutes.events

            fun userAgreementParam() = "type=user"

            fun privacyPolicyParam() = "type=privacy"

            /** The main screen's route. */
            fun mainRoute() = "/main/MainActivity"

            /** What the main screen is opened for: the widget guide, or after adding a widget. */
            fun guideTarget() = "widget_guide"

            fun widgetTarget() = "widget"

            /** Listen-weather events: opened from the weather page (alternate) or elsewhere. */
            fun getAlternateSource() = "weather_page"

            fun getDefaultSource() = "default"

            fun getEventName() = "listen_weather"

            /** The code of the city shown. */
            fun cityCode(): String = Cities.store.weatherList.getOrNull(appViewModel().currentPosition)?.regioncode.orEmpty()

            fun getFifWeatherKey() = "unlock_fif_weather"

            fun getFortyWeatherKey() = "unlock_forty_weather"

            fun getUnlockEventKey() = "unlock_view"
        }
    }

    /** The pop-ups' places in DialogPriorityUtil's queue: the higher shows first. */
    enum class PopType(val priority: Int) {
        /**
         * With 20 against 10, the interstitial ranks above the floating ad.
         */
        INTERSTITIAL_AD(20),
        FLOAT_AD(10);

        /**
         * value is another name for priority.
         */
        val value get() = priority
    }

    object Priority {
        /**
         * The same enum constant as PopType.FLOAT_AD.
         */
        val FLOAT_AD = PopType.FLOAT_AD
    }

    object CacheKeys {
        object config {
            const val adPopKey = "ad_pop"
            const val popCheckTimeKey = "pop_check_time"
        }
    }

    object PrefKeys {
        object floatAd {
            const val lastShowTime = "float_ad_last_show_time"
            const val showCount = "float_ad_show_count"
        }
    }
}
