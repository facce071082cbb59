/*
 * Names the calendar screen's base through an alias and gives the almanac a screen that shows only
 * its title.
 */
package weather.module.main.calendar.activity

import weather.module.main.ui.activity.TitledActivity

typealias CalendarBaseActivity = app.weather.core.ui.calendar.CalendarActivity

/** The almanac: its title alone (the app holds no almanac data). */
open class AlmanacBaseActivity : TitledActivity("黄历")
