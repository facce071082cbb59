/*
 * Maps a weather type id string to one of five kinds, and derives the animation name, the
 * background colour and the bottom colour from that kind. playWeatherAnim then sets a colour
 * resource as the view's background and hands its resolved colour to the animation view.
 */
package app.weather.anim

import android.view.View
import androidx.core.content.ContextCompat
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.widget.WeatherAnimView

/**
 * The background and its animation by weather type id (wtid): 0 sunny, 1–2 cloudy,
 * 3–12, 19 and 21–25 rain, 13–17 and 26–28 snow.
 */
object WeatherBgUtils {
    /**
     * A non-numeric id, or a number outside the listed ranges such as 18 or 20, falls to default;
     * for example "7" gives rain, so anim_rain, R.color.bg_rain and bottom_dark.
     */
    private fun kind(wtid: String): String = when (wtid.toIntOrNull()) {
        0 -> "sunny"
        1, 2 -> "cloudy"
        in 3..12, 19, in 21..25 -> "rain"
        in 13..17, in 26..28 -> "snow"
        else -> "default"
    }

    fun getAnimName(wtid: String): String = "anim_" + kind(wtid)

    /** The animation's colour resource. */
    fun getAnimConfig(wtid: String): Int = getBgRes(wtid)

    fun getBgRes(wtid: String): Int = when (kind(wtid)) {
        "sunny" -> R.color.bg_sunny
        "cloudy" -> R.color.bg_cloudy
        "rain" -> R.color.bg_rain
        "snow" -> R.color.bg_snow
        else -> R.color.bg_default
    }

    fun getBottomBgRes(wtid: String): Int = if (kind(wtid) == "rain" || kind(wtid) == "cloudy") R.color.bottom_dark else R.color.bottom_light

    fun playWeatherAnim(current: WeatherAnimView, bg: View, animName: String, config: Int) {
        bg.setBackgroundResource(config)
        current.play(animName, ContextCompat.getColor(current.context, config))
    }
}
