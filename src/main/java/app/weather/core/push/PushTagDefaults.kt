/*
 * Uses the app's channel from WeatherAdSdkConfig as the default push tag.
 */
package app.weather.core.push

import com.privovan.shunxin.weather.WeatherAdSdkConfig

/** The push tag of the app's channel, set beside the push city's tags. */
object PushTagDefaults {
    fun tag(): String = WeatherAdSdkConfig.channel
}
