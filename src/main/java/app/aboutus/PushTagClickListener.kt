/*
 * Handles a click on a push-city row. It copies the weather store entry at its position into the
 * view model's push city and registers push tags for that city. The clicked view is disabled for a
 * delay so that repeated taps in that window are ignored. Nothing is registered when the network
 * is down.
 */
package app.aboutus

import app.base.common.ext.showToast
import app.base.common.ext.valueOrDefault
import app.common.lib.util.NetworkUtils
import app.weather.core.ui.data.Cities
import app.weather.core.splash.config.AppServices
import app.weather.core.push.PushTagDefaults
import com.my.sdk.stpush.STPushManager
import com.my.sdk.stpush.open.Tag
import com.privovan.shunxin.weather.net.bean.LastPushTimeBean
import com.privovan.shunxin.weather.net.bean.PushCityBean
import android.view.View

class PushTagClickListener(
    private val view: View,
    private val delay: Long,
    private val holder: PushTagHolder,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(clickedView: View) {
        // This is re-enabled by the delayed post at the end whatever the outcome, including the
        // offline branch.
        clickedView.isClickable = false
        if (NetworkUtils.isConnected(holder.owner.appContext)) {
            val pushCity = AppServices.viewModel().pushCity()
            // The position indexes weatherStore.items() and must still be in range when the click
            // happens.
            pushCity.code = Cities.weatherStore.items()[position].regioncode
            pushCity.city = Cities.weatherStore.items()[position].regionname
            pushCity.isLocation = Cities.weatherStore.items()[position].isLocation
            pushCity.choose = true
            // A missing current push city or last push time is replaced by a new bean. The last
            // push time's value is the default passed to valueOrDefault.
            pushCity.dayTime = (holder.owner.currentPushCity() ?: PushCityBean()).dayTime
                .valueOrDefault((holder.owner.lastPushTime ?: LastPushTimeBean()).dayTime)
            pushCity.nightTime = (holder.owner.currentPushCity() ?: PushCityBean()).nightTime
                .valueOrDefault((holder.owner.lastPushTime ?: LastPushTimeBean()).nightTime)
            // The tags are read back from pushCity() after the assignments above, in the order day
            // time, night time, default tag, region code.
            val result = STPushManager.getInstance().setTag(
                holder.owner,
                Tag(AppServices.viewModel().pushCity().dayTime),
                Tag(AppServices.viewModel().pushCity().nightTime),
                Tag(PushTagDefaults.tag()),
                Tag(AppServices.viewModel().pushCity().code)
            )
            // Only the timeout code produces a toast, and other result codes are not reported.
            if(result==STPushManager.CODE_TIMEOUT){
                "请求超时，请重新操作".showToast()
            }
        } else {
            "当前网络不可用,请检查网络".showToast()
        }
        clickedView.postDelayed({ clickedView.isClickable = true }, delay)
    }

}
