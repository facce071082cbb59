package weather.module.main.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.feedback.dialog.CitySelectDialog
import app.weather.core.ui.data.AdSwitch
import com.privovan.shunxin.R

typealias SettingsBaseActivity = app.aboutus.SettingsActivity

typealias CitySearchBaseActivity = app.aboutus.CitySearchActivity

typealias CityListManageBaseActivity = app.aboutus.CityListManageActivity

typealias PushSettingBaseActivity = app.aboutus.PushSettingActivity

/** Choosing a region: the dialog offers to pick one or to enter the default region (the first city). */
open class CitySelectBaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.city_select)
        CitySelectDialog(this, AdSwitch.store.weatherList.firstOrNull()?.regionname.orEmpty()) { finish() }.show()
    }
}
