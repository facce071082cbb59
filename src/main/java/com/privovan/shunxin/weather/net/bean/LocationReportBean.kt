/*
 * A plain holder for one feedback report: the weather texts and feedbackCity start empty, and the
 * place fields stay null until filled.
 */
package com.privovan.shunxin.weather.net.bean

/** A feedback report: its type and text, where the user is and the weather shown (the JSON keys). */
class LocationReportBean {
    var reportType: String? = null
    var feedbackCity = ""
    var lng: String? = null
    var lat: String? = null
    var province: String? = null
    var city: String? = null
    var district: String? = null
    var address: String? = null
    var street: String? = null
    var country: String? = null
    var livetemperature = ""
    var liveweather = ""
    var todaytemperature = ""
    var todayweather = ""
}
