package app.weather.config

import app.weather.core.ui.data.AdSwitch
import app.weather.core.ui.shared.appViewModel
import com.privovan.shunxin.R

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

        /** The name of the city whose page is shown. */
        fun currentCity(): String = AdSwitch.store.items().getOrNull(appViewModel().currentPosition)?.regionname.orEmpty()

        companion object {
            val instance = CityPrefsHolder()

            fun getFifWeatherKey() = "unlock_fif_weather"

            fun getFortyWeatherKey() = "unlock_forty_weather"

            fun getUnlockEventKey() = "unlock_view"
        }
    }

    object Ids {
        object dialogs {
            fun streetGiftId() = R.layout.dialog_street_gift
        }
    }

    /** The pop-ups' places in DialogPriorityUtil's queue: the higher shows first. */
    enum class PopType(val priority: Int) {
        INTERSTITIAL_AD(20),
        FLOAT_AD(10);

        val value get() = priority
    }

    object Priority {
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
