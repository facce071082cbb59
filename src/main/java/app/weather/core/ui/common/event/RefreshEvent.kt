/*
 * Carries a refresh request that create() stamps with the current time in ms, so each request is a
 * new object; StatEvents returns fixed event names.
 */
package app.weather.core.ui.common.event

/** Asks the app to fetch the weather of its cities again. */
class RefreshEvent(val time: Long) {
    companion object {
        fun create() = RefreshEvent(System.currentTimeMillis())
    }
}

/** Names of the page's statistics events. */
object StatEvents {
    fun fifteenDayShown() = "fifteen_day_shown"
    fun lifeShown() = "life_shown"
    fun cctvShown() = "cctv_shown"
    fun fortyDayShown() = "forty_day_shown"
    fun topStick() = "top_stick"
}
