/*
 * Data holders for weather pushes and home-screen widgets, of which only PushCityBean persists its
 * own changes.
 */
package com.privovan.shunxin.weather.net.bean

import app.common.appPrefs

/**
 * The city whose weather is pushed, at the day and night times; each change is saved at once.
 */
class PushCityBean {
    /**
     * Every setter stores the value and then calls appPrefs().save(), so setting all six fields
     * triggers six saves.
     */
    var code: String? = null
        set(value) { field = value; appPrefs().save() }
    var city: String? = null
        set(value) { field = value; appPrefs().save() }
    var isLocation = false
        set(value) { field = value; appPrefs().save() }
    var choose = false
        set(value) { field = value; appPrefs().save() }
    var dayTime: String? = null
        set(value) { field = value; appPrefs().save() }
    var nightTime: String? = null
        set(value) { field = value; appPrefs().save() }
}

/** The times of day of the morning and evening weather pushes. */
class LastPushTimeBean {
    /**
     * Times are 24-hour "HH:mm" text, and these defaults hold until they are set.
     */
    var dayTime: String? = "07:30"
    var nightTime: String? = "20:00"
}

/** A home-screen widget: its name, preview and type (2 today, 3 clock, 4 multi-function). */
class WeatherWidgetBean(val name: String, val previewRes: Int, val type: Int)
