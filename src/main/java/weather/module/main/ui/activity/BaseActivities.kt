/*
 * Base screens for the app's pages, most of them aliases of screens elsewhere or TitledActivity
 * subclasses that show only a title bar. CitySelectBaseActivity runs a dialog that either closes
 * or goes on to the city search, then refreshes the weather on a result. The air and
 * listen-weather screens inflate their binding in onCreate and leave a hook for subclasses.
 */
package weather.module.main.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.feedback.dialog.CitySelectDialog
import app.weather.core.ui.data.Cities
import app.weather.core.ui.shared.appViewModel
import com.melrivik.xiangyu.CitySearchActivity
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.ActivityAirBinding
import com.privovan.shunxin.databinding.ActivityListenWeatherBinding
import com.privovan.shunxin.weather.widget.TitleBar

typealias SettingsBaseActivity = app.aboutus.SettingsActivity

typealias AboutUsBaseActivity = app.aboutus.AboutUsActivity

typealias CitySearchBaseActivity = app.aboutus.CitySearchActivity

typealias CityListManageBaseActivity = app.aboutus.CityListManageActivity

typealias PushSettingBaseActivity = app.aboutus.PushSettingActivity

/** Choosing a region: the dialog offers to pick one (the city search) or to enter the default region (the current city). */
open class CitySelectBaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.city_select)
        // getOrNull gives an empty name when currentPosition lies outside the weather list, and
        // the callback closes the screen without a search.
        CitySelectDialog(this, Cities.store.weatherList.getOrNull(appViewModel().currentPosition)?.regionname.orEmpty()) { finish() }.apply {
            // "选择地区" dismisses the dialog without onConfirm: it leads to the city search.
            setOnDismissListener {
                // If the confirm callback has already finished the screen, isFinishing keeps the
                // search from starting.
                if (!this@CitySelectBaseActivity.isFinishing) startActivityForResult(Intent(this@CitySelectBaseActivity, CitySearchActivity::class.java), 1)
            }
        }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A city was added: fetch its weather.
        if (resultCode == 200) appViewModel().refresh()
        // The screen closes whatever the result or request code, a cancel included.
        finish()
    }
}

/** A screen whose content is not in the app: its title alone. */
open class TitledActivity(private val titleText: String) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the window title; the content view is the TitleBar alone, showing the same text.
        title = titleText
        setContentView(TitleBar(this).apply { settingBar(titleText) })
    }
}

open class AdSetBaseActivity : TitledActivity("广告设置")

open class AirMapBaseActivity : TitledActivity("空气质量地图")

open class AirRankBaseActivity : TitledActivity("空气质量排行")

open class DebugBaseActivity : TitledActivity("调试")

open class City2ndBaseActivity : TitledActivity("城市天气")

open class FitWeatherBaseActivity : TitledActivity("穿衣指数")

open class FortyWeatherBaseActivity : TitledActivity("40日天气")

/** The air quality page: its ad in advMaterialView. */
open class AirBaseActivity : AppCompatActivity() {
    /**
     * The first access inflates the layout and makes it the content view, so binding must not be
     * read before onCreate's super call.
     */
    val binding by lazy { ActivityAirBinding.inflate(layoutInflater).also { setContentView(it.root) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.title.settingBar("空气质量")
        // Runs after the title is set: the base does nothing here, and subclasses place their ad.
        showAd()
    }

    open fun showAd() {}
}

/** Listen to the weather: the screen's fragment goes into fragmentContainer. */
open class ListenWeatherBaseActivity : AppCompatActivity() {
    val binding by lazy { ActivityListenWeatherBinding.inflate(layoutInflater).also { setContentView(it.root) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the lazy binding sets the content view before initData runs, even if initData
        // never reads binding.
        binding
        initData(savedInstanceState)
    }

    open fun initData(savedInstanceState: Bundle?) {}
}
