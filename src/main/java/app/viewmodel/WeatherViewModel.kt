/*
 * Holds one weather page's state: a WeatherBean LiveData plus plain fields for position, load
 * status, visibility, refresh time and an error view.
 */
package app.viewmodel

import android.view.View
import app.livedata.AppLiveData
import app.base.common.mvvm.BaseViewModel
import com.privovan.shunxin.weather.net.bean.WeatherBean

class WeatherViewModel : BaseViewModel() {

    //LiveData
    var weatherData = AppLiveData<WeatherBean>()

    /**
     * Starts at 0; dataLoaded and visible start false, lastRefreshTime at 0.
     */
    var index: Int = 0
    var dataLoaded: Boolean = false
    var lastRefreshTime: Long = 0
    var visible: Boolean = false
    var errorView: View? = null

    /**
     * Does only the base cleanup; none of these fields is reset.
     */
    override fun onCleared() {
        super.onCleared()
    }
}
