/*
 * Opens single screens of the app through ARouter from a freshly built MainActivity, then checks
 * their texts and the requests the app sent. open() picks the pager page first, so the screen sees
 * that page's city as current, and it asserts which activity the route started. Each test instance
 * takes its server from AppRun.resetServer(), and JUnit builds a new instance for every test
 * method; AppRun.stop follows each test.
 */
package weather.module.main

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.weather.core.ui.data.Cities
import com.alibaba.android.arouter.launcher.ARouter
import com.melrivik.xiangyu.AlmanacActivity
import com.melrivik.xiangyu.CalendarActivity
import com.melrivik.xiangyu.HighAlertActivity
import com.melrivik.xiangyu.MoreRainFallActivity
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.ItemCalendarBinding
import com.privovan.shunxin.weather.AppRun
import com.privovan.shunxin.weather.AppRunner
import com.privovan.shunxin.weather.MainActivity
import com.privovan.shunxin.weather.net.bean.WeatherBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@RunWith(AppRunner::class)
class ScreensTest {
    private val server = AppRun.resetServer()

    @After
    fun stop() = AppRun.stop()

    /** Opens the route from the main screen (showing the city page) through ARouter and starts the activity it asked for. */
    private fun <T : Activity> open(path: String, type: Class<T>, page: Int = 0): T {
        // A new MainActivity for each call; page chooses the current city before the route opens.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.weatherFragment().viewPager()!!.currentItem = page
        AppRun.rebindRouter()
        ARouter.getInstance().build(path).navigation(main)
        // The started intent must name the expected class, and the screen is then built from that
        // same intent.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, started.component!!.className)
        return Robolectric.buildActivity(type, started).setup().get()
    }

    private fun shown(activity: Activity) = AppRun.texts(activity.window.decorView)

    @Test
    fun rainShowsTheCurrentCitysRainWeatherAndDetailImages() {
        // Added before open so the pager has a second page; page 1 makes this city current.
        Cities.store.addCity(WeatherBean().apply { regioncode = "101280101"; regionname = "广州" })
        val rain = open("/main/MoreRainFallActivity", MoreRainFallActivity::class.java, 1)
        AppRun.runUntil("rain and city") { shown(rain).containsAll(listOf("未来两小时有小雨", "广州 小雨 18℃")) }
        // Each check moves the clock 500 ms, until two images are counted.
        AppRun.runUntil("images") { AppRun.advance(500); "图片 2 张" in shown(rain) }
        // 广州 has no map point: it comes from the city database.
        val asked = server.received("api/city").single()
        // Exactly one city request, and its lat and lng must be these values.
        assertEquals("23.1291" to "113.2644", asked.param("lat") to asked.param("lng"))
        // The rain request must name the current city.
        assertEquals("广州", server.received("api/rain").single().param("regionname"))
    }

    @Test
    fun aFailedConnectionForTheMapCityToastsNetworkDown() {
        // drop("api/city", 50) is in force while the screen opens, and the network-down toast must
        // appear.
        server.drop("api/city", 50)
        val rain = open("/main/MoreRainFallActivity", MoreRainFallActivity::class.java)
        AppRun.runUntil("toast") { ShadowToast.showedToast("网络断开，请检查网络状态") }
        // With drop back at 0 the screen must still reach its no-rain text, so the city lookup is
        // made again after the failure.
        server.drop("api/city", 0)
        AppRun.runUntil("rain") { "未来两小时不会下雨" in shown(rain) }
    }

    @Test
    fun calendarShowsTodayAndTheMonthAndBackCloses() {
        val calendar = open("/main/CalendarActivity", CalendarActivity::class.java)
        // Child 0 of the page is the back control clicked below, and child 1 is the calendar card.
        val page = calendar.findViewById<ViewGroup>(R.id.fragment_container)!!.getChildAt(0) as ViewGroup
        val card = ItemCalendarBinding.bind(page.getChildAt(1))
        // Today's date without zero padding for month and day, as the SimpleDateFormat pattern
        // gives.
        assertTrue(card.tvCalendarDate.text.startsWith(SimpleDateFormat("yyyy年M月d日").format(Date())))
        // Lunar date: an optional leap mark, a month numeral and 月, then a two-character day.
        assertTrue(card.tvCalendarLunar.text.matches(Regex("闰?[正一二三四五六七八九十]+月[初十廿二三][一二三四五六七八九十]")))
        // Year: one character from each of the two lists, then 年.
        assertTrue(card.tvCalendarGz.text.matches(Regex("[甲乙丙丁戊己庚辛壬癸][子丑寅卯辰巳午未申酉戌亥]年")))
        // The day numbers of this month follow the first seven texts, e.g. a 30-day month must
        // show "1" to "30".
        val days = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)
        assertEquals((1..days).map { "$it" }, AppRun.texts(card.mcCalendar).drop(7))
        page.getChildAt(0).performClick()
        assertTrue(calendar.isFinishing)
    }

    @Test
    fun almanacShowsItsTitle() {
        assertTrue("黄历" in shown(open("/main/AlmanacActivity", AlmanacActivity::class.java)))
    }

    @Test
    fun highAlertShowsTheWarningCard() {
        val alert = open("/main/HighAlertActivity", HighAlertActivity::class.java)
        assertTrue(shown(alert).containsAll(listOf("预警", "当前没有预警信息", "防御指南")))
        // The warning colour bar must be visible as well as the card's texts.
        assertEquals(View.VISIBLE, alert.findViewById<View>(R.id.warns_color)!!.visibility)
    }
}
