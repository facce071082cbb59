package app.weather.core.ad

/**
 * The app's ad slot ids.
 */
object AdIdProvider {
    fun getSplashAdId(): String = "kp_splash"
}
