/*
 * Holds the pending flag of the widget guide and reports its statistics event.
 */
package app.widget

import app.weather.event.reportEvent

/** The guide to adding a home-screen widget. */
object WidgetGuide {
    /** The guide waits to be shown when the widget screen comes back. */
    var pendingGuide = false

    fun track() = reportEvent("widget_guide")
}
