/*
 * One plain row of the city search list: which fields matter depends on type, and lat and lon read
 * 0.0 until they are set.
 */
package com.privovan.shunxin.weather.net.bean

/**
 * One row of the city search: a city of the local database (type 0, with its code) or a place
 * of a map search (type 1 AMap, 3 Baidu, with its point).
 */
class SearchResultBean {
    var code: String? = null
    var name_search_cn: String? = null
    var district_search_cn: String? = null
    var name_cn: String? = null
    var district_cn: String? = null
    var prov_cn: String? = null
    var address: String? = null
    var lat = 0.0
    var lon = 0.0
    var type = 0

    /** 1 = a map row that can be picked. */
    var styleType = 0
}
