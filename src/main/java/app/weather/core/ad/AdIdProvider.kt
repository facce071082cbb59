package app.weather.core.ad

/**
 * The app's ad slot ids.
 */
object AdIdProvider {
    fun getSplashAdId(): String = "kp_splash"

    /** The slot of the native ads on the weather pages. */
    fun adSource(): String = "weather_native"
}
