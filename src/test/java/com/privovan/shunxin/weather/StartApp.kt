package com.privovan.shunxin.weather

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import com.melrivik.xiangyu.SettingsActivity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.base.common.prefs.SharedPrefs
import app.weather.core.splash.constants.AppConfig
import app.weather.core.splash.helper.PermissionRequester
import com.my.sdk.stpush.STPushManager
import com.my.sdk.stpush.common.inner.PushSettings
import com.my.sdk.stpush.open.Tag
import com.privovan.shunxin.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start command: starts the app from its launcher, as a user's first launch, and
 * prints what each screen shows.
 */
@RunWith(AppRunner::class)
class StartApp {
    private val server = AppRun.resetServer()

    @After
    fun stop() = stopKoin()

    private fun showDialog(screen: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        println("[$screen] " + AppRun.texts(dialog.window!!.decorView).joinToString(" | "))
    }

    private fun show(screen: String, view: View) =
        println("[$screen] " + AppRun.texts(view).joinToString(" | ").replace("\n", " / "))

    @Test
    fun walkThroughTheApp() {
        println("[stand-in server] ${server.url()}")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        showDialog("privacy dialog")
        AppRun.press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(SharedPrefs.getBoolean(AppConfig.permissionKey(), false))
        showDialog("permission dialog")
        val asked = shadowOf(splash).lastRequestedPermission
        println("[system permission request] " + asked.requestedPermissions.joinToString())
        splash.onRequestPermissionsResult(PermissionRequester.REQUEST_CODE, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        AppRun.runUntil("splash shown") { SharedPrefs.getInt(AppConfig.countKey(), 0) == 1 }
        val container = splash.findViewById<ViewGroup>(R.id.splash_container)!!
        println("[splash ad] " + AppRun.texts(container).joinToString(" | "))
        assertEquals(listOf("广告  跳过"), AppRun.texts(container))
        AppRun.advance(6000)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        AppRun.runUntil("show reported") { server.received("apppubliclogs/sdkbatch").isNotEmpty() }
        println("[log server] got " + server.received("apppubliclogs/sdkbatch")[0].body)
        assertTrue(server.received("apppubliclogs/sdkbatch")[0].body.contains("kp_splash"))
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        AppRun.runUntil("weather shown") { "3℃" in AppRun.texts(main.window.decorView) }
        show("main, weather tab", main.window.decorView)
        for ((tab, screen) in listOf(R.id.tab_news to "main, news tab", R.id.tab_video to "main, video tab", R.id.tab_weather to "main, weather tab again")) {
            main.findViewById<View>(tab)!!.performClick()
            AppRun.advance(0)
            show(screen, main.window.decorView)
        }
        AppRun.rebindRouter()
        main.findViewById<View>(R.id.setting)!!.performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main.application).nextStartedActivity).setup().get()
        show("settings (from the main screen's settings button)", settings.window.decorView)
        AppRun.runUntil("push registered") { PushSettings.getInstance().getCid(main).isNotEmpty() }
        val cid = PushSettings.getInstance().getCid(main)
        println("[push] registered with the stand-in server, client id $cid")
        val code = STPushManager.getInstance().setTag(main, Tag("07:30"), Tag("20:00"), Tag("official"), Tag("101010100"))
        println("[push] setTag answered $code; the server holds the tags ${AppRun.push.client(cid).tags}")
        assertEquals(listOf("07:30", "20:00", "official", "101010100"), AppRun.push.client(cid).tags.toList())
        showAds(main)
    }

    /** The ads: page ads while scrolling, the pop-up and the floating ad, a reward unlock, the Kuaishou adapters. */
    private fun showAds(main: MainActivity) {
        val page = main.weatherFragment().getChildPage(0)!!.requireView()
        repeat(20) { page.findViewById<View>(R.id.scrollview)!!.scrollBy(0, 150); AppRun.advance(50) }
        show("page ads after scrolling", page.findViewById<View>(R.id.ll_page_tow)!!)
        val popup = ShadowDialog.getShownDialogs().last { "插屏广告  关闭" in AppRun.texts(it.window!!.decorView) }
        println("[pop-up] shown: " + popup.isShowing + "; closed by a tap")
        popup.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).performClick()
        val top = app.weather.core.common.util.ActivityHolder.currentActivityRef()!!.get()!!
        AppRun.runUntil("floating ad") { top.findViewById<View>(R.id.ad_floatting)?.isShown == true }
        show("floating ad over " + top.javaClass.simpleName, top.findViewById(R.id.ad_floatting)!!)
        AppRun.advance(5_100)
        println("[floating ad] after 5 s shown: " + top.findViewById<View>(R.id.ad_floatting)!!.isShown)
        val group = android.widget.FrameLayout(main).also { main.addContentView(it, ViewGroup.LayoutParams(-1, -1)) }
        val lock = ad.example.AdExamples.lockForty(main, group)
        show("lock view", group)
        group.findViewById<View>(R.id.btn_unlock)!!.performClick()
        AppRun.runUntil("reward video") { ShadowDialog.getLatestDialog().isShowing }
        show("reward video", ShadowDialog.getLatestDialog().window!!.decorView)
        AppRun.advance(3_000)
        println("[reward] unlocked: ${SharedPrefs.getBoolean(app.reward.unlock.UnlockManager.getFortyWeatherType(), false)}, lock view shown: ${lock.isDisplayed()}")
        val results = java.util.Collections.synchronizedList(mutableListOf<String>())
        ad.example.AdExamples.kuaishouAdapters(main, "90001") { results.add(it) }
        AppRun.runUntil("Kuaishou adapters") { AppRun.advance(20); results.size == 6 }
        results.forEach { println("[Kuaishou adapters] $it") }
        AppRun.runUntil("show reports") { server.received("apppubliclogs/sdkbatch").count { "sdk_show_report" in it.body } >= 6 }
        println("[log server] show reports (type:slot): " + server.received("apppubliclogs/sdkbatch").mapNotNull { r ->
            org.json.JSONObject(r.body).optString("sdk_show_report", null)?.let { org.json.JSONObject(it).getJSONObject("sdkshow") }
        }.joinToString { it.getString("adtype") + ":" + it.getString("tagid") })
    }
}
