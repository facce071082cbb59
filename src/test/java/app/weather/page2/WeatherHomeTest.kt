/*
 * Tests the weather home inside MainActivity. Each stored city gets a page showing its weather
 * from the server. Other tests cover the error view and retry, the top bar fading on scroll, the
 * settings link, and the news and video tabs. launch replaces the saved city list before the
 * activity is built, or keeps the existing list when no city is given. page, pageTexts and host
 * reach a city page and the weather fragment's binding, so tests can poll a page's texts with
 * runUntil while the requests answer.
 */
package app.weather.page2

import android.view.View
import android.widget.TextView
import app.weather.core.ui.common.event.RefreshEvent
import app.weather.core.ui.data.Cities
import app.weather.core.ui.shared.appViewModel
import com.melrivik.xiangyu.SettingsActivity
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.FragmentWeatherBinding
import com.privovan.shunxin.weather.AppRun
import com.privovan.shunxin.weather.MainActivity
import com.privovan.shunxin.weather.net.bean.WeatherBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.privovan.shunxin.weather.AppRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class WeatherHomeTest {
    private val server = AppRun.resetServer()

    @After
    fun stop() = AppRun.stop()

    private fun launch(vararg cities: Pair<String, String>): MainActivity {
        if (cities.isNotEmpty()) {
            // The list is cleared and saved before MainActivity is built, so the app starts with
            // exactly these cities, in this order.
            Cities.store.items().clear()
            cities.forEach { (code, name) -> Cities.store.items().add(WeatherBean().apply { regioncode = code; regionname = name }) }
            Cities.store.save()
        }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Throws at once if no page exists yet at that index.
     */
    private fun page(main: MainActivity, index: Int) = main.weatherFragment().getChildPage(index)!!

    private fun pageTexts(main: MainActivity, index: Int) = AppRun.texts(page(main, index).requireView())

    private fun host(main: MainActivity) = main.weatherFragment().requireBinding() as FragmentWeatherBinding

    @Test
    fun eachCityPageShowsItsWeather() {
        val main = launch("101010100" to "北京", "101020100" to "上海")
        AppRun.runUntil("Beijing's weather") { "3℃" in pageTexts(main, 0) }
        assertTrue(pageTexts(main, 0).containsAll(listOf("北京", "晴", "00:00", "12/16", "-2~6℃")))
        // Moving the pager to the second city must also move the fragment's index and the view
        // model's current position to 1.
        host(main).viewPager.currentItem = 1
        AppRun.runUntil("Shanghai's weather") { "9℃" in pageTexts(main, 1) }
        assertTrue(pageTexts(main, 1).containsAll(listOf("上海", "多云")))
        assertEquals(1, main.weatherFragment().currentIndex())
        assertEquals(1, appViewModel().currentWeather.value!!.position)
        // 400 ms of looper time lets the background switch to the animation of the current page's
        // weather.
        AppRun.advance(400)
        assertEquals("anim_cloudy", host(main).weatherBgCurrent.animName)
    }

    @Test
    fun failedRequestShowsErrorViewUntilRetry() {
        // A city no other test shows: a request still in flight from another test takes no failure.
        server.fail("api/weather/101030100", 1)
        // The failure armed just above makes the first load show the error view.
        val main = launch("101030100" to "天津")
        AppRun.runUntil("error view") { page(main, 0).view?.findViewById<View>(R.id.btn_net_error)?.isShown == true }
        assertTrue("重新加载" in pageTexts(main, 0))
        // The retry requests again, with no failure armed now, so the page shows 6℃ and the error
        // text disappears.
        page(main, 0).requireView().findViewById<View>(R.id.btn_net_error)!!.performClick()
        AppRun.runUntil("weather after retry") { "6℃" in pageTexts(main, 0) }
        assertTrue("重新加载" !in pageTexts(main, 0))
        // a later failed refresh shows the error view that the retry hid
        server.fail("api/weather/101030100", 1)
        // A new RefreshEvent in the view model reloads the page, which meets the failure armed
        // just above.
        appViewModel().refreshEvent.value = RefreshEvent.create()
        AppRun.runUntil("error view again") { "重新加载" in pageTexts(main, 0) }
    }

    @Test
    fun pageScrollFadesTopBarAndSettingsOpens() {
        val main = launch()
        AppRun.runUntil("weather") { "3℃" in pageTexts(main, 0) }
        val top = host(main).topBar.background
        // A scroll of 10_000 in one direction must leave the top bar opaque at alpha 255, and the
        // reverse scroll fully transparent at 0.
        page(main, 0).onScrollChanged(10_000, 0)
        assertEquals(255, top.alpha)
        page(main, 0).onScrollChanged(0, 10_000)
        assertEquals(0, top.alpha)
        // The settings button navigates through the Application, so ARouter is rebound first. The
        // recorded intent is then built into SettingsActivity to check that its back button
        // finishes it.
        AppRun.rebindRouter()
        host(main).setting.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, started.component!!.className)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, started).setup().get()
        settings.findViewById<TextView>(R.id.back)!!.performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun tabsSwitchToNewsAndVideo() {
        val main = launch()
        // Each tab click must show its own feed. Switching to video must remove the news items
        // from the visible tree.
        main.findViewById<View>(R.id.tab_news)!!.performClick()
        AppRun.runUntil("news feed") { "新闻 1" in AppRun.texts(main.window.decorView) }
        main.findViewById<View>(R.id.tab_video)!!.performClick()
        AppRun.runUntil("video feed") { "视频 1" in AppRun.texts(main.window.decorView) }
        assertTrue("新闻 1" !in AppRun.texts(main.window.decorView))
    }
}
