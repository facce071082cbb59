/*
 * Returns a fixed ad slot id string for each placement, plus the floating ad's display time of 5
 * seconds; every call gives the same literal.
 */
package app.weather.core.ad

/**
 * The app's ad slot ids.
 */
object AdIdProvider {
    fun getSplashAdId(): String = "kp_splash"

    /** The slot of the air page's ad. */
    fun getAirPosition(): String = "air_native"

    /** The slot of the native ads on the weather pages. */
    fun adSource(): String = "weather_native"

    /** The small native ad beside the current weather. */
    fun iconAdId(): String = "weather_icon"

    /** The native ad that floats over the top of the screen, and its seconds there. */
    fun floatAdId(): String = "weather_float"

    fun floatAdSeconds(): Long = 5

    /** The main screen's interstitial pop-up. */
    fun interstitialAdId(): String = "main_interstitial"
}
