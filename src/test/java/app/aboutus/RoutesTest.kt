/*
 * Robolectric tests that reach the app's screens through ARouter paths and clicks, then check what
 * each screen shows and which activity, dialog or log request follows. Before each test the
 * StandInServer holds freshly reset data and the privacy terms are agreed. After each test,
 * AppRun.stop drains the requests still in flight. Robolectric only records a started activity and
 * does not create it. So open routes from an existing activity, then builds the activity named in
 * the recorded intent. next reads the starts recorded on the Application.
 */
package app.aboutus

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.ViewGroup
import app.feedback.dialog.ContactUsDialog
import app.feedback.dialog.FeedbackDialog
import app.feedback.dialog.LoadingDialog
import app.feedback.dialog.PushAlertDialog
import app.feedback.dialog.WeatherReminderDialog
import app.weather.core.ui.shared.appViewModel
import com.my.sdk.stpush.base.util.PreferenceStore
import android.view.View
import android.widget.TextView
import app.widget.WidgetGuide
import com.alibaba.android.arouter.launcher.ARouter
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.AppRun
import com.privovan.shunxin.weather.AppRunner
import com.privovan.shunxin.weather.MainActivity
import com.privovan.shunxin.weather.WebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(AppRunner::class)
class RoutesTest {
    /**
     * JUnit makes a new instance for every test, so this initializer gives each test the shipped
     * data and an empty list of received requests.
     */
    private val server = AppRun.resetServer()

    /**
     * Runs before each test so the ad and push SDKs start, as they do after the privacy dialog.
     */
    @Before
    fun agreed() = AppRun.agree()

    @After
    fun stop() = AppRun.stop()

    /**
     * Returns the oldest activity start recorded on the Application and removes it, or returns
     * null when none is left. A null result therefore proves that a click started nothing.
     */
    private fun next(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * ARouter hands the intent to from.startActivity, which Robolectric only records. The recorded
     * class is then built with that same intent and taken through create, start and resume, so any
     * extras reach the screen.
     */
    private fun open(from: Activity, path: String): Activity {
        ARouter.getInstance().build(path).navigation(from)
        // Throws a NullPointerException if the path started nothing from this activity.
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    @Test
    fun everyRouteOpens() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A null title means the screen is only opened, to show that creating it does not throw.
        // Every other screen must show its title somewhere in its visible tree.
        val titles = mapOf("/main/AdSetActivity" to "广告设置", "/main/AirMapActivity" to "空气质量地图", "/main/AirRankActivity" to "空气质量排行",
            "/main/BeBugActivity" to "调试", "/main/City2ndActivity" to "城市天气", "/main/FitWeatherActivity" to "穿衣指数",
            "/main/FortyWeatherActivity" to "40日天气", "/main/InfoDetailActivity" to "资讯详情", "/main/AboutUsActivity" to "关于我们",
            "/main/SettingsActivity" to "设置", "/main/CityListManageActivity" to "城市管理", "/main/PushSettingActivity" to "推送设置",
            "/main/CitySearchActivity" to null, "/main/CitySelectActivity" to null)
        titles.forEach { (path, title) ->
            val screen = open(main, path)
            // The path is passed as the assertion message, so a failure names the route that
            // broke.
            if (title != null) assertTrue(path, title in AppRun.texts(screen.window.decorView))
        }
    }

    @Test
    fun aboutShowsTheAppAndOpensItsPages() {
        // The about screen's links start activities through the Application, so ARouter must first
        // be bound to this test's Application; their starts are then read through next.
        AppRun.rebindRouter()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val about = open(main, "/main/AboutUsActivity")
        assertTrue(AppRun.texts(about.window.decorView).containsAll(listOf("关于我们", "天气", "V1.0", "天气数据由中国气象局和彩云科技提供")))
        // Each link must start WebActivity once, with the expected title extra.
        for ((id, page) in listOf(R.id.tv1 to "服务协议", R.id.tv2 to "隐私政策", R.id.tv_icp to "ICP查询")) {
            about.findViewById<View>(id)!!.performClick()
            val web = next()!!
            assertEquals(WebActivity::class.java.name, web.component!!.className)
            assertEquals(page, web.getStringExtra("title"))
        }
        // After the three links no other start may be pending.
        assertTrue(next() == null)
        val icon = about.findViewById<View>(R.id.im)!!
        // Five clicks, one second of looper time apart, must start nothing. A sixth click must
        // then open the debug screen.
        repeat(5) {
            icon.performClick()
            assertNull(next())
            AppRun.advance(1000)
        }
        icon.performClick()
        assertEquals("com.melrivik.xiangyu.BebugActivity", next()!!.component!!.className)
    }

    @Test
    fun widgetScreenListsPreviewsAndGuides() {
        AppRun.rebindRouter()
        val widgets = Robolectric.buildActivity(WeatherWidgetActivity::class.java).setup().get()
        val list = widgets.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_widget_list)!!
        // The RecyclerView creates its rows only after it is measured and laid out. The 1000 by
        // 3000 box gives room for the three previews checked below.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        assertTrue(AppRun.texts(list).containsAll(listOf("今日天气", "时钟天气", "多功能天气")))
        // The help link is the third child of the title bar.
        val help = (widgets.findViewById<View>(R.id.title) as android.view.ViewGroup).getChildAt(2) as TextView
        assertEquals("查看如何添加", help.text.toString())
        help.performClick()
        // From the link, the guide is started with an expires extra of widget_guide. When
        // WidgetGuide.pendingGuide is set before the screen is created, creating it starts the
        // guide with widget instead.
        assertEquals("widget_guide", next()!!.getStringExtra("expires"))
        WidgetGuide.pendingGuide = true
        Robolectric.buildActivity(WeatherWidgetActivity::class.java).setup().get()
        assertEquals("widget", next()!!.getStringExtra("expires"))
    }

    @Test
    fun airShowsItsAdAndListenReadsTheWeather() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the view model holds a weather whose tc is non-empty, so the screens opened
        // next have a current weather to show.
        AppRun.runUntil("weather") { appViewModel().currentWeather.value?.weather?.tc?.isNotEmpty() == true }
        val air = open(main, "/main/AirActivity")
        AppRun.runUntil("air ad") { air.findViewById<ViewGroup>(R.id.adv_material_view)!!.childCount > 0 }
        // The ad is checked in two ways: its view must fill, and a batch posted to
        // apppubliclogs/sdkbatch must carry air_native.
        AppRun.runUntil("air ad reported") { server.received("apppubliclogs/sdkbatch").any { "air_native" in it.body } }
        val listen = open(main, "/main/ListenWeatherActivity")
        assertTrue("北京，晴，3℃" in AppRun.texts(listen.window.decorView))
        // The loading dialog stays up until TextToSpeech is ready. Calling the recorded init
        // listener with SUCCESS must close the dialog and speak the shown weather text.
        val loading = ShadowDialog.getLatestDialog() as LoadingDialog
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        assertFalse(loading.isShowing)
        assertEquals("北京，晴，3℃", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
        // The listen_weather event must reach the log endpoint with default in its body.
        AppRun.runUntil("listen event") { server.received("apppubliclogs/sdkbatch").any { "listen_weather" in it.body && "default" in it.body } }
    }

    @Test
    fun settingsOpenTheirScreensAndDialogs() {
        // Each row opens its own dialog, checked through the latest dialog Robolectric recorded.
        // The widget and push rows start activities instead.
        val settings = Robolectric.buildActivity(com.melrivik.xiangyu.SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.setting_feedback)!!.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is FeedbackDialog)
        settings.findViewById<View>(R.id.setting_contact)!!.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is ContactUsDialog)
        settings.findViewById<View>(R.id.setting_reminder)!!.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is WeatherReminderDialog)
        settings.findViewById<View>(R.id.setting_widget)!!.performClick()
        assertEquals(WeatherWidgetActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        settings.findViewById<View>(R.id.setting_push)!!.performClick()
        assertEquals("com.melrivik.xiangyu.PushSettingActivity", shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun pushSettingsWithNotificationsOffOfferToTurnThemOn() {
        // With notifications reported off, merely creating the push settings screen must show
        // PushAlertDialog.
        val notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        shadowOf(notifications).setNotificationsEnabled(false)
        Robolectric.buildActivity(com.melrivik.xiangyu.PushSettingActivity::class.java).setup().get()
        val alert = ShadowDialog.getLatestDialog() as PushAlertDialog
        alert.findViewById<View>(R.id.tv_open_notification)!!.performClick()
        assertFalse(alert.isShowing)
        // The test polls because the switch may be written after the click returns. The expected
        // value once push is on is 0.
        AppRun.runUntil("push on") { PreferenceStore.getPushSwitch(RuntimeEnvironment.getApplication()) == "0" }
    }
}
