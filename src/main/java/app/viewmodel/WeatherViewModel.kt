package app.viewmodel

import android.view.View
import app.livedata.AppLiveData
import base.viewmodel.BaseViewModel
import com.privovan.shunxin.weather.net.bean.WeatherBean

class WeatherViewModel : BaseViewModel() {

    //LiveData
    var weatherLiveData = AppLiveData<WeatherBean>()

    /**
     * Starts at 0; loading and visible start false, timestamp at 0.
     */
    var selectedIndex: Int = 0
    var loading: Boolean = false
    var timestamp: Long = 0
    var visible: Boolean = false
    var view: View? = null

    override fun onCleared() {
        super.onCleared()
    }
}
