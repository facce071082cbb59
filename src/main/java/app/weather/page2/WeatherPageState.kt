/*
 * Holds mutable state for one page entry: visibility, a type starting at -1, a label, a scroll
 * distance, and numbered state constants.
 */
package app.weather.page2

class WeatherPageState {
    var visible = false
    companion object{
        const val STATE_NONE = 0
        const val STATE_ONE = 1
        const val STATE_TWO= 2
        const val STATE_THREE= 3
        const val STATE_FOUR= 4
        const val STATE_FIVE= 5
        const val STATE_SIX= 6
    }

    var type = -1
    var label: String? = ""
    var scrollDistance = 0
}
