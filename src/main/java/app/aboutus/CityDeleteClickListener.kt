/*
 * Deletes one city from the city-manager list when its delete control is clicked in edit mode. It
 * keeps the fragment's currentIndex valid, removes the entry from Cities.repository, refreshes the
 * list and, if the deleted city was the push city, moves push settings and tags to the first
 * remaining city. Each path first makes the clicked view unclickable and ends by posting
 * ViewReenableRunnable after delayMillis.
 */
package app.aboutus

import android.view.View
import app.weather.core.ui.data.Cities
import app.common.appPrefs
import app.weather.core.splash.constants.AppConfig
import app.base.common.ext.orDefault
import app.base.common.ext.visible
import app.base.common.ext.showToast
import app.base.common.prefs.SharedPrefs
import com.my.sdk.stpush.STPushManager
import com.my.sdk.stpush.open.Tag
import com.privovan.shunxin.weather.net.bean.LastPushTimeBean
import com.privovan.shunxin.weather.net.bean.PushCityBean
import com.privovan.shunxin.weather.net.bean.WeatherBean
import app.weather.core.push.PushTagDefaults

class CityDeleteClickListener(
    private val anchorView: View,  // 防抖动
    private val delayMillis: Long,   // 参数：延迟时长
    private val adapter: CityManagerFragment.CityListAdapter,
    private val bean :WeatherBean,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val anchorView = v
        // 1. 禁止连续快速点击
        anchorView.isClickable = false

        val fragment = adapter.fragment

        // Outside edit mode nothing is deleted; the click only schedules the runnable and returns.
        if (!fragment.isEditMode) {
            anchorView.postDelayed(ViewReenableRunnable(anchorView), delayMillis)

            return
        }

        val repository = Cities.repository

        // A lone city is kept, so with two or more a city is left after the delete for the
        // weatherList[0] reads below.
        if (repository.weatherList.size == 1) {
            showToast("至少保留一个城市")
            anchorView.postDelayed(ViewReenableRunnable(anchorView), delayMillis)

            return
        }

        if (bean.isLocation) {
            SharedPrefs.put(AppConfig.locationCityKey(), false) //删除定位城市
            fragment.binding.let {
                it.location.visible(true)
            }
        }

        // Adjusted before the delete so the index still names the shown city: with currentIndex 3,
        // deleting position 1 gives 2, deleting 3 gives 0, and deleting 5 leaves 3.
        if (fragment.currentIndex == position) {// 正在显示移除的城市
            fragment.currentIndex = 0 // 下标回到首城
        } else if (position < fragment.currentIndex) {
            fragment.currentIndex = fragment.currentIndex - 1 // 下标更新
        }

        repository.delete(position)

        (fragment.cityAdapter ?: CityManagerFragment.CityListAdapter())
            .notifyDataSetChanged() // 更新列表
        // A null pushCity is compared as an empty PushCityBean; on a match, the new push city is
        // read from weatherList[0] after the delete.
        if (bean.regioncode == (fragment.pushCity ?: PushCityBean()).code) { // 倘若删除的是推送城市
            appPrefs().pushCity.apply { // z重新设定推送城市
                code = repository.weatherList[0].regioncode
                city = repository.weatherList[0].regionname
                isLocation = repository.weatherList[0].isLocation
                dayTime = orDefault(
                    (fragment.pushCity ?: PushCityBean()).dayTime,
                    (fragment.lastPushTime ?: LastPushTimeBean()).dayTime
                )
                nightTime = orDefault(
                    (fragment.pushCity ?: PushCityBean()).nightTime,
                    (fragment.lastPushTime ?: LastPushTimeBean()).nightTime
                )
                // Tags are rebuilt from the new day time, night time, the PushTagDefaults tag and
                // the new city code.
                STPushManager.getInstance().setTag(
                    fragment.pushContext, Tag(appPrefs().pushCity.dayTime), Tag(appPrefs().pushCity.nightTime),
                    Tag(PushTagDefaults.tag()),
                    Tag(appPrefs().pushCity.code)
                )
            }

        }

        // 3. 重新启用点击
        anchorView.postDelayed(ViewReenableRunnable(anchorView), delayMillis)
    }
}
