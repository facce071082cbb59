package app.aboutus

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.appPrefs
import app.weather.core.main.dialog.LoadingDialog
import app.weather.core.main.dialog.TipDialog
import app.weather.core.ui.data.Cities
import app.weather.core.ui.shared.appViewModel
import com.melrivik.xiangyu.CityListManageActivity
import com.melrivik.xiangyu.CitySearchActivity
import com.melrivik.xiangyu.CitySelectActivity
import com.my.sdk.stpush.common.inner.PushSettings
import com.melrivik.xiangyu.PushSettingActivity
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.AppRun
import com.privovan.shunxin.weather.AppRunner
import com.privovan.shunxin.weather.net.bean.WeatherBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class CitiesTest {
    private val server = AppRun.resetServer()

    @Before
    fun agreed() = AppRun.agree()
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = AppRun.stop()

    private fun save(vararg cities: Triple<String, String, Boolean>) {
        Cities.store.items().clear()
        cities.forEach { (code, name, located) ->
            Cities.store.items().add(WeatherBean().apply { regioncode = code; regionname = name; isLocation = located })
        }
        Cities.store.save()
    }

    private fun cityList() = Robolectric.buildActivity(CityListManageActivity::class.java).setup().get()

    private fun rows(activity: android.app.Activity, listId: Int): RecyclerView {
        val list = activity.findViewById<RecyclerView>(listId)!!
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return list
    }

    private fun rowText(list: RecyclerView, i: Int) = list.getChildAt(i).findViewById<TextView>(R.id.city_name)!!.text.toString()

    @Test
    fun deleteOnlyInEditModeNeverTheLastAndMovesThePushCity() {
        AppRun.runUntil("registered") { PushSettings.getInstance().getCid(app).isNotEmpty() }
        save(Triple("101010100", "北京", true), Triple("101020100", "上海", false), Triple("101280101", "广州", false))
        appPrefs().pushCity.apply { code = "101010100"; dayTime = "07:00"; nightTime = "19:00" }
        appViewModel().selectPosition(2)
        val activity = cityList()
        var list = rows(activity, R.id.list)
        assertTrue(rowText(list, 0).startsWith("北京"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.location)!!.visibility)
        list.getChildAt(0).findViewById<View>(R.id.delete)!!.performClick()
        assertEquals(3, Cities.store.weatherList.size)
        activity.findViewById<View>(R.id.edit)!!.performClick()
        list = rows(activity, R.id.list)
        list.getChildAt(0).findViewById<View>(R.id.delete)!!.performClick()
        assertEquals(listOf("上海", "广州"), Cities.store.weatherList.map { it.regionname })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.location)!!.visibility)
        assertEquals(1, appViewModel().currentPosition)
        assertEquals("101020100", appPrefs().pushCity.code)
        assertEquals("07:00", appPrefs().pushCity.dayTime)
        val cid = PushSettings.getInstance().getCid(app)
        assertEquals(listOf("07:00", "19:00", "official", "101020100"), AppRun.push.client(cid).tags.toList())
        AppRun.advance(1000)
        rows(activity, R.id.list).getChildAt(1).findViewById<View>(R.id.delete)!!.performClick()
        AppRun.advance(1000)
        rows(activity, R.id.list).getChildAt(0).findViewById<View>(R.id.delete)!!.performClick()
        assertEquals("至少保留一个城市", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("上海"), Cities.store.weatherList.map { it.regionname })
    }

    @Test
    fun locateAddsTheLocatedCityFirst() {
        save(Triple("101010100", "北京", false))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 22.9379; longitude = 113.3841 })
        val activity = cityList()
        activity.findViewById<View>(R.id.location)!!.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is LoadingDialog)
        AppRun.runUntil("located city") { Cities.store.weatherList.all { it.tc.isNotEmpty() } && Cities.store.weatherList.first().isLocation }
        assertEquals(listOf("番禺", "北京"), Cities.store.weatherList.map { it.regionname })
        val located = Cities.store.weatherList.first()
        assertEquals(listOf("101280102", "11", "广州"), listOf(located.regioncode, located.tc, located.location?.city))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.location)!!.visibility)
    }

    @Test
    fun overlappingRefreshesKeepTheLocatedCityAndAMapCityWithItsCodeInTheirRows() {
        save(Triple("101110101", "西安", true))
        Cities.store.addCity(WeatherBean().apply { regioncode = "101110101"; regionname = "大雁塔"; latitude = "34.2192"; longitude = "108.9598"; fromMapSdk = true })
        var results = 0
        appViewModel().refreshResult.observeForever { results++ }
        appViewModel().refresh()
        appViewModel().refresh()
        val end = System.currentTimeMillis() + 10_000
        while (results < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask()
            assertEquals(listOf("西安" to true, "大雁塔" to false), Cities.store.weatherList.map { it.regionname to it.isLocation })
            Thread.sleep(5)
        }
        assertEquals(listOf("14", "14"), Cities.store.weatherList.map { it.tc })
    }

    @Test
    fun deniedLocationOffersTheAppSettings() {
        val activity = cityList()
        activity.findViewById<View>(R.id.location)!!.performClick()
        assertTrue(activity.popupDialog is TipDialog)
        activity.onRequestPermissionsResult(1002, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(-1))
        assertTrue(activity.locationAuthDialog!!.isShowing)
        activity.locationAuthDialog!!.findViewById<View>(R.id.tv_location)!!.performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + activity.packageName, settings.dataString)
    }

    @Test
    fun choosingThePushCitySetsItsTagsAndMarksIt() {
        save(Triple("101010100", "北京", false))
        Cities.store.addCity(WeatherBean().apply { regionname = "西湖"; latitude = "30.242"; longitude = "120.15"; fromMapSdk = true })
        appViewModel().refresh()
        AppRun.runUntil("the place's weather") { Cities.store.weatherList.all { it.tc.isNotEmpty() } }
        val activity = Robolectric.buildActivity(PushSettingActivity::class.java).setup().get()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        rows(activity, R.id.push_city_list).getChildAt(1).performClick()
        assertEquals("当前网络不可用,请检查网络", ShadowToast.getTextOfLatestToast())
        assertTrue(appPrefs().pushCity.code.isNullOrEmpty())
        shadowOf(connectivity).setActiveNetworkInfo(online)
        AppRun.runUntil("registered") { PushSettings.getInstance().getCid(app).isNotEmpty() }
        AppRun.advance(1000)
        rows(activity, R.id.push_city_list).getChildAt(1).performClick()
        assertEquals("101210101", appPrefs().pushCity.code)
        assertTrue(appPrefs().pushCity.choose)
        assertEquals(listOf("07:30", "20:00", "official", "101210101"), AppRun.push.client(PushSettings.getInstance().getCid(app)).tags.toList())
        val marks = { list: RecyclerView, id: Int -> (0 until 2).map { list.getChildAt(it).findViewById<TextView>(id)!!.text.toString() } }
        assertEquals(listOf("", "推送城市"), marks(rows(activity, R.id.push_city_list), R.id.city_weather))
        assertEquals(listOf("北京", "西湖 推送"), marks(rows(cityList(), R.id.list), R.id.city_name))
    }

    @Test
    fun citySelectDialogNamesTheCurrentCityAndLeadsToTheSearchOrTheDefaultRegion() {
        save(Triple("101010100", "北京", false), Triple("101020100", "上海", false))
        appViewModel().selectPosition(1)
        val select = Robolectric.buildActivity(CitySelectActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.tv_context)!!.text.contains("上海"))
        dialog.findViewById<View>(R.id.tv_select)!!.performClick()
        AppRun.advance(0)
        assertFalse(dialog.isShowing)
        assertEquals(CitySearchActivity::class.java.name, shadowOf(select).nextStartedActivity.component!!.className)
        Robolectric.buildActivity(CitySelectActivity::class.java).setup().get().also {
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_default)!!.performClick()
            assertTrue(it.isFinishing)
        }
        AppRun.runUntil("reports") { server.received("apppubliclogs/sdkbatch").count { "city_select" in it.body } == 4 }
    }
}
