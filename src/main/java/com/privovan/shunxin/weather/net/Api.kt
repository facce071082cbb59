/*
 * Builds Retrofit services over one shared OkHttp client, with a 5-second connect timeout, a
 * 10-second read timeout and Gson conversion. The weather and log services are built lazily on
 * first use, so "server.url" takes effect only if it is set before that first use. uploadLog
 * queues its call and drops the outcome.
 */
package com.privovan.shunxin.weather.net

import com.privovan.shunxin.weather.net.bean.FortyWeatherBean
import com.privovan.shunxin.weather.net.bean.ServerPollingBean
import com.privovan.shunxin.weather.net.bean.WeatherBean
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import report.api.LogService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import java.util.concurrent.TimeUnit

/**
 * The app server's API.
 */
interface WeatherApi {
    @GET("api/polling")
    fun polling(): Call<ServerPollingBean>

    /**
     * The code is placed into the path, URL-encoded by Retrofit.
     */
    @GET("api/weather/{code}")
    fun weather(@Path("code") code: String): Call<WeatherBean>

    @GET("api/forty/{code}")
    fun forty(@Path("code") code: String): Call<FortyWeatherBean>
}

/**
 * Retrofit services for the app's hosts. The system property "server.url" sends every host's
 * requests to one server instead (the stand-in server on this machine).
 */
object Api {
    const val APP_HOST = "https://api.weather.example/"
    const val LOG_HOST = "https://log.weather.example/"

    private val client = OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()

    /**
     * Retrofit needs a base URL ending in "/": the property's trailing slashes are trimmed and
     * exactly one is added, so "x//" and "x" both become "x/".
     */
    fun <T> create(service: Class<T>, host: String): T = Retrofit.Builder()
        .baseUrl(System.getProperty("server.url")?.trimEnd('/')?.plus("/") ?: host)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(service)

    val weather: WeatherApi by lazy { create(WeatherApi::class.java, APP_HOST) }

    private val logService: LogService by lazy { create(LogService::class.java, LOG_HOST) }

    /** Sends one batch of log fields to the log server, in the background. */
    fun uploadLog(fields: Map<String, String>) {
        logService.uploadBatch(fields).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Closing the body frees the connection for reuse; the response is not otherwise
                // looked at, whether it succeeded or not.
                response.body()?.close()
            }

            // A failed upload is dropped, and nothing retries it.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            }
        })
    }
}
