/*
 * Opens the widget guide from the title bar: it first records the event, then navigates to the
 * main route, passing the guide target as the expires argument.
 */
package app.aboutus

import app.common.navigateTo
import app.weather.config.AppRoutes
import app.widget.WidgetGuide

/** Click handler for the title bar's right-hand text. */
object OpenWidgetGuide : () -> Unit {
    /**
     * Records the guide event, then opens the main route with the guide target.
     */
    override fun invoke() {
        WidgetGuide.track()
        val dest = AppRoutes.CityPrefsHolder
        navigateTo(dest.mainRoute(), expires = dest.guideTarget())
    }
}
