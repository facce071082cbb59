/*
 * Holds the weather map screen's data. The fetch methods pass repository calls to launchRequest
 * and publish the results in detail, rain and city LiveData. loadImageAt reads image URLs from the
 * detail data's "images" array, so it only loads anything once fetchWeatherDetail has stored a
 * result. It loads one image at a time, each load starting the next, and stores the bitmaps in
 * bitmapCache by index until onCleared empties it.
 */
package app.viewmodel

import android.app.Activity
import android.graphics.Bitmap
import app.livedata.AppLiveData
import app.weather.core.ui.shared.appViewModel
import app.services.repository
import app.base.common.ext.showToast
import app.base.common.ext.tryCatch
import base.net.callback.RequestCallback
import app.base.common.mvvm.BaseViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.FutureTarget
import com.google.gson.JsonObject
import com.privovan.shunxin.weather.net.bean.MapCityWeatherBean
import com.privovan.shunxin.weather.net.bean.WeatherRainBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap

class WeatherMapViewModel : BaseViewModel() {

    //LiveData
    var detailLiveData = AppLiveData<JsonObject>()
    var rainLiveData = AppLiveData<WeatherRainBean>() //降水数值
    var cityLiveData = AppLiveData<MapCityWeatherBean>()
    /**
     * Keyed by the position of the image in the "images" array.
     */
    var bitmapCache = HashMap<Int, Bitmap>() //bitmap缓存

    private var pendingTarget: FutureTarget<Bitmap>? = null

    fun bindPage(context: Activity) {
        // Registers the activity under its localClassName with the shared app view model.
        appViewModel().registerPage(context.localClassName)
    }

    // 依次加载 "images" 中的图片并缓存，每张加载结束后继续加载下一张
    fun loadImageAt(context: Activity, index: Int) {
        tryCatch {
            // The chain stops once index reaches the array length: with 3 images, calls for 0, 1
            // and 2 each load one, and the call for 3 does nothing.
            if (index < (detailLiveData.value ?: JsonObject()).getAsJsonArray("images").size()) {
                // submit().get() below blocks, so each load runs in a background coroutine of this
                // view model rather than on the caller's thread; clearing the view model ends them.
                scope.launch(Dispatchers.IO) {
                    try {
                        // With memory and disk caching off, each bitmap is fetched again and is
                        // kept only in bitmapCache.
                        val builder = Glide.with(context)
                            .asBitmap()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                        // Each entry of "images" is itself an array whose first element is the
                        // URL.
                        val url = (detailLiveData.value ?: JsonObject())
                            .getAsJsonArray("images")
                            .get(index)
                            .asJsonArray
                            .get(0)
                            .asString

                        val bitmap = builder.load(url).submit().get()
                        // A null result stores nothing, so bitmapCache can have gaps in its
                        // indices.
                        if (bitmap != null) {
                            bitmapCache[index] = bitmap
                        }
                        // The next image starts only after this one finishes, from inside the same
                        // coroutine.
                        loadImageAt(context, index + 1)
                    } catch (e: Exception) {
                        // A failed load also moves on, so one bad URL does not stop the images
                        // after it.
                        loadImageAt(context, index + 1)
                    }
                    Glide.with(context).clear(pendingTarget)
                }
            }
        }
    }

    fun fetchRainData(lat: String, lng: String, regionname: String) {
        // The repository takes longitude before latitude, the reverse of this method's parameters.
        launchRequest({ repository().fetchRain(lng, lat, regionname) },
            object : RequestCallback<WeatherRainBean>() {
                override fun onError(code: Int, msg: String) {
                    super.onError(code, msg)
                }

                override fun onSuccess(data: WeatherRainBean?) {
                    super.onSuccess(data)
                    // A null response becomes an empty WeatherRainBean, so observers never receive
                    // null here.
                    rainLiveData.value = data ?: WeatherRainBean()
                }
            })
    }

    fun fetchWeatherDetail(lat: String, lng: String, level: String) {
        launchRequest({ repository().fetchWeatherDetail(lng, lat, level) },
            object : RequestCallback<JsonObject>() {
                override fun onSuccess(data: JsonObject?) {
                    super.onSuccess(data)
                    // The value can be null; loadImageAt then reads from an empty object.
                    detailLiveData.value = data
                }
            })
    }

    fun fetchCityData(lat: String, lng: String) {
        launchRequest({ repository().fetchCity(lng, lat) },
            object : RequestCallback<MapCityWeatherBean>() {
                override fun onError(code: Int, msg: String) {
                    super.onError(code, msg)
                    // Only code 500 shows the network toast; any other error is left to the base
                    // callback.
                    if (code == 500) {
                        showToast("网络断开，请检查网络状态")
                    }
                }

                override fun onSuccess(data: MapCityWeatherBean?) {
                    super.onSuccess(data)
                    cityLiveData.value = data
                }
            })
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the cached bitmaps along with the view model.
        bitmapCache.clear()
    }
}
