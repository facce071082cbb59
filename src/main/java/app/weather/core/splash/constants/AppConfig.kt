/*
 * Holds the SharedPrefs key names and permission names for the start-up flow, and every member
 * returns a fixed value. permissionList asks for phone state and fine location together, while
 * slot keeps the single-permission names and the phone-state prompt's counters.
 */
package app.weather.core.splash.constants

import android.Manifest

object AppConfig {
    fun timeKey() = "splash_last_show_time"

    fun countKey() = "splash_show_count"

    fun privacyKey() = "privacy_agreed"

    fun permissionList() = listOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)

    /** Whether the saved cities hold a located city. */
    fun locationCityKey() = "location_city"

    object slot {
        /** The permission for locating the city. */
        val locationPermission = Manifest.permission.ACCESS_FINE_LOCATION

        /** The permission the phone-state dialog asks for, and its show count and last show time. */
        fun phoneStatePermission() = Manifest.permission.READ_PHONE_STATE

        fun showCountKey() = "phone_state_show_count"

        fun lastShowTimeKey() = "phone_state_last_show_time"
    }

    object keys {
        fun pushSwitchKey() = "push_switch"
    }
}
