/*
 * Plain mutable record of one city: code, search and display names, and coordinates that default
 * to 0.0.
 */
package app.module.main.weather.data.entity

/** A city of the local city database (AppDatabase). */
class City {
    var code: String? = null
    var name_search_cn: String? = null
    var district_search_cn: String? = null
    var name_cn: String? = null
    var district_cn: String? = null
    var prov_cn: String? = null
    var lat = 0.0
    var lon = 0.0
}
