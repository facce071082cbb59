/*
 * Declares the rain map's Retrofit calls as suspend functions, each sending coordinates and other
 * values as query strings and decoding the reply into a bean or a raw Gson JsonObject. One service
 * instance is built lazily from Api.create with Api.APP_HOST on the first call and handed out by
 * repository() every time after.
 */
package app.services

import com.google.gson.JsonObject
import com.privovan.shunxin.weather.net.Api
import com.privovan.shunxin.weather.net.bean.MapCityWeatherBean
import com.privovan.shunxin.weather.net.bean.WeatherRainBean
import retrofit2.http.GET
import retrofit2.http.Query

/** The rain map's requests to the app server. */
interface Repository {
    @GET("api/rain")
    suspend fun fetchRain(@Query("lng") lng: String, @Query("lat") lat: String, @Query("regionname") regionname: String): WeatherRainBean

    /** The weather detail of a point; its "images" are arrays whose first element is an image URL. */
    @GET("api/detail")
    suspend fun fetchWeatherDetail(@Query("lng") lng: String, @Query("lat") lat: String, @Query("level") level: String): JsonObject

    @GET("api/city")
    suspend fun fetchCity(@Query("lng") lng: String, @Query("lat") lat: String): MapCityWeatherBean
}

private val repository: Repository by lazy { Api.create(Repository::class.java, Api.APP_HOST) }

fun repository(): Repository = repository
