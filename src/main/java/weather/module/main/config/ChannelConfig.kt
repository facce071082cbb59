/*
 * Both methods return the channel from WeatherAdSdkConfig, and readChannel ignores its context.
 */
package weather.module.main.config

import android.content.Context
import com.privovan.shunxin.weather.WeatherAdSdkConfig

/** The app's sales channel. */
object ChannelConfig {
    fun getChannel(): String = WeatherAdSdkConfig.channel

    fun readChannel(context: Context): String = getChannel()
}
