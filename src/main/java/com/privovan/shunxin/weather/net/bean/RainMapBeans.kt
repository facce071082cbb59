/*
 * Plain holders for two map-screen replies: the rain text of a point, and a point's region,
 * weather text and temperature.
 */
package com.privovan.shunxin.weather.net.bean

/** The rain of a point in the coming hours, as the rain API sends it. */
class WeatherRainBean {
    /** The rain in words, e.g. 未来两小时无降水. */
    var desc = ""
}

/** The city at a map point and its weather now. */
class MapCityWeatherBean {
    var regionname = ""
    var wt = ""

    /** Temperature now, ℃. */
    var tc = ""
}
