/*
 * Mirrors the polling JSON as nested classes whose fields default to null or zero, so parts the
 * server leaves out read as absent, off or uncapped.
 */
package com.privovan.shunxin.weather.net.bean

/**
 * The polling config the app server sends: {"data": {...}}.
 */
class ServerPollingBean {
    /**
     * Null when the reply carries no data object.
     */
    var data: DataBeanTemp? = null

    class DataBeanTemp {
        var gromore: GromoreConfig? = null
        var poi_search: List<POISearch>? = null
    }

    class POISearch {
        /** The city search backend: "1" = local city database, "2" = AMap tips, else Baidu suggestions. */
        var map_select: String? = "2"
    }

    class GromoreConfig {
        var stream_ads: List<StreamAds>? = null
        var splash_config: List<SplashConfigBean>? = null
    }

    class StreamAds {
        var splash: AdConfigBean? = null
    }

    class AdConfigBean {
        /** 1 = on. */
        var sw = 0
    }

    class SplashConfigBean {
        /** Seconds between two splash ads. */
        var interval = 0

        /** Splash ads shown at most; 0 or less = no cap. */
        var limit = 0
    }
}
