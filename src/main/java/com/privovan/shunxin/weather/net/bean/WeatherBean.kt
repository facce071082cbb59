/*
 * Plain holders for one city's weather and related data. The home views read them:
 * WeatherTopLayout shows regionname, tc and wt. WeatherMiddleLayout shows rainDesc,
 * XyWeatherFifdayLayout draws wtablesNew and WeatherHoursView draws ybhs. The life and CCTV views
 * show lifes and cctv.
 */
package com.privovan.shunxin.weather.net.bean

/**
 * One city's weather as the weather API sends it, plus the city it belongs to.
 */
class WeatherBean {
    var regioncode = ""
    var regionname = ""
    var isLocation = false

    /** Weather type id: picks the background and its animation. */
    var wtid = ""

    /** Weather text, e.g. 晴; empty while no weather has arrived. */
    var wt = ""

    /** Temperature now, ℃. */
    var tc = ""

    /** Rain in the next hours; empty when none. */
    var rainDesc = ""

    /** The next 24 hours. */
    var ybhs: List<HourBean>? = null

    /** The next 15 days. */
    var wtablesNew: List<WtablesNewBean>? = null
    var lifes: List<LifeBean>? = null
    var cctv: String? = null
    var rssDesc: String? = null
    var tcDesc: String? = null
    var refreshTime = 0L
    var location: Location? = null

    /** A city added from a map search: its point, and the map SDK ("gd" AMap, "bd" Baidu). */
    var latitude = ""
    var longitude = ""
    var fromMapSdk = false
    var fromMapSrc = ""

    class HourBean {
        var time = ""
        /**
         * Whole degrees; WeatherHoursView scales its line between the highest and lowest of these.
         */
        var tc = 0
        var wt = ""
    }

    class WtablesNewBean {
        var date = ""
        var wt = ""
        /**
         * max and min draw the two 15-day lines, and the text shown under them is tcr.
         */
        var max = 0
        var min = 0

        /** The day's temperature range, e.g. 3~12℃. */
        var tcr = ""
    }

    class LifeBean {
        var name = ""
        var desc = ""
    }
}

class Location {
    var district: String? = null
    var city: String? = null
    var province: String? = null
    var lng: String? = null
    var lat: String? = null
    var address: String? = null
    var street: String? = null
    var country: String? = null
}

class CurrentWeatherBean {
    var weather: WeatherBean? = null
    var position = 0
}

/** The 40-day trend of a city. */
class FortyWeatherBean {
    /**
     * XiangYuHomeFortyWeatherView joins these two texts, one per line.
     */
    var rssDesc: String? = null
    var tcDesc: String? = null
}

class ControlBean {
    class TopAd
}
