/*
 * Drives the whole app in one Robolectric test. It starts at the splash activity on a first launch
 * and goes through the main screen, push, ads, the city list and every router path, printing the
 * texts each screen shows and asserting the key steps. The helpers showDialog and show turn a view
 * tree into one labelled line through AppRun.texts. AppRun.server records what the app sends, and
 * the assertions read it back by path with received; AppRun.push holds the push side by client id.
 * The steps in walkThroughTheApp must keep their order, since later steps use the client id and
 * the MainActivity that earlier steps produce.
 */
package com.privovan.shunxin.weather

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import app.weather.core.splash.config.AppServices
import app.weather.core.ui.data.Cities
import com.melrivik.xiangyu.CityListManageActivity
import com.melrivik.xiangyu.CitySearchActivity
import com.melrivik.xiangyu.SettingsActivity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.base.common.prefs.SharedPrefs
import app.weather.core.splash.constants.AppConfig
import app.weather.core.splash.helper.PermissionRequester
import com.my.sdk.stpush.STPushManager
import com.my.sdk.stpush.base.util.NetworkUtils
import com.my.sdk.stpush.business.delivery.ReceiverNotifier
import com.my.sdk.stpush.common.bean.Msg
import com.my.sdk.stpush.common.inner.ActionDispatcher
import com.my.sdk.stpush.common.inner.PushManager
import com.my.sdk.stpush.common.inner.PushSettings
import com.my.sdk.stpush.open.Tag
import com.privovan.shunxin.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The README's start command: starts the app from its launcher, as a user's first launch, and
 * prints what each screen shows.
 */
@RunWith(AppRunner::class)
class StartApp {
    /**
     * Shared through AppRun: received(path) gives the recorded requests to that path, each with a
     * body and param(name), and putData sets what a path answers.
     */
    private val server = AppRun.server

    @After
    fun stop() = AppRun.stop()

    private fun showDialog(screen: String) {
        // Reads only the most recently created dialog; the cast fails if there is none or it is
        // not an AppCompat AlertDialog, so call this right after the step that opens it.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        println("[$screen] " + AppRun.texts(dialog.window!!.decorView).joinToString(" | "))
    }

    /**
     * Newlines inside a text become " / " so each screen prints as one line, e.g. "a\nb" prints as
     * "a / b".
     */
    private fun show(screen: String, view: View) =
        println("[$screen] " + AppRun.texts(view).joinToString(" | ").replace("\n", " / "))

    @Test
    fun walkThroughTheApp() {
        println("[stand-in server] ${server.url()}")
        // setup() takes the activity through create, start and resume, so the first-launch privacy
        // dialog is already showing when the next line reads it.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        showDialog("privacy dialog")
        // Printed, not asserted: the number of "client/ts" requests recorded before the user
        // agrees.
        println("[push] requests the stand-in push server got before the agreement: ${server.received("client/ts").size}")
        // Agreeing must store the privacy flag as true, which is checked before the permission
        // dialog is read.
        AppRun.press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(SharedPrefs.getBoolean(AppConfig.privacyKey(), false))
        showDialog("permission dialog")
        val asked = shadowOf(splash).lastRequestedPermission
        println("[system permission request] " + asked.requestedPermissions.joinToString())
        // Answers the system request as if every permission were granted: the result array is as
        // long as the request, e.g. three permissions give three PERMISSION_GRANTED entries, and
        // REQUEST_CODE routes the answer to PermissionRequester.
        splash.onRequestPermissionsResult(PermissionRequester.REQUEST_CODE, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // The splash-count preference reaching 1 marks the first splash shown after the
        // permissions.
        AppRun.runUntil("splash shown") { SharedPrefs.getInt(AppConfig.countKey(), 0) == 1 }
        val container = splash.findViewById<ViewGroup>(R.id.splash_container)!!
        println("[splash ad] " + AppRun.texts(container).joinToString(" | "))
        // The splash container must hold exactly this one text; any other text there fails the
        // test.
        assertEquals(listOf("广告  跳过"), AppRun.texts(container))
        // After six seconds on the clock the splash must have started MainActivity and be
        // finishing.
        AppRun.advance(6000)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        // The show is reported as a batch to the log path, and the first such request must name
        // kp_splash.
        AppRun.runUntil("show reported") { server.received("apppubliclogs/sdkbatch").isNotEmpty() }
        println("[log server] got " + server.received("apppubliclogs/sdkbatch")[0].body)
        assertTrue(server.received("apppubliclogs/sdkbatch")[0].body.contains("kp_splash"))
        // Built from the intent the splash started, so MainActivity gets the same extras a real
        // hand-off gives it.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // "3℃" among the texts marks that weather data has been loaded and bound.
        AppRun.runUntil("weather shown") { "3℃" in AppRun.texts(main.window.decorView) }
        show("main, weather tab", main.window.decorView)
        // Each tab is clicked and printed in turn; the list ends on the weather tab so the later
        // steps find the weather fragment showing again.
        for ((tab, screen) in listOf(R.id.tab_news to "main, news tab", R.id.tab_video to "main, video tab", R.id.tab_weather to "main, weather tab again")) {
            main.findViewById<View>(tab)!!.performClick()
            AppRun.advance(0)
            show(screen, main.window.decorView)
        }
        AppRun.rebindRouter()
        main.findViewById<View>(R.id.setting)!!.performClick()
        // The settings start is read from the application's shadow, and the controller is kept so
        // pushMessages can pause and resume the settings screen.
        val settingsScreen = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main.application).nextStartedActivity).setup()
        val settings = settingsScreen.get()
        show("settings (from the main screen's settings button)", settings.window.decorView)
        // The client id stays empty until registration with the server is done; setTag below needs
        // it.
        AppRun.runUntil("push registered") { PushSettings.getInstance().getCid(main).isNotEmpty() }
        val cid = PushSettings.getInstance().getCid(main)
        println("[push] registered with the stand-in server, client id $cid")
        // The server must then hold exactly these four tags in the order given.
        val code = STPushManager.getInstance().setTag(main, Tag("07:30"), Tag("20:00"), Tag("official"), Tag("101010100"))
        println("[push] setTag answered $code; the server holds the tags ${AppRun.push.client(cid).tags}")
        assertEquals(listOf("07:30", "20:00", "official", "101010100"), AppRun.push.client(cid).tags.toList())
        // From here showAds works on the main activity's first page, pushMessages needs cid,
        // cities adds to the city already stored, and routes opens every path last.
        showAds(main)
        pushMessages(main.application, cid) { settingsScreen.pause().resume() }
        cities(main)
        routes(main)
    }

    /** Every route of the app, opened by its path. */
    private fun routes(main: MainActivity) {
        // Each name becomes a router path, e.g. "Air" gives "/main/AirActivity"; all twenty are
        // opened in this order.
        val paths = listOf("AboutUs", "AdSet", "Air", "AirMap", "AirRank", "Almanac", "BeBug", "Calendar", "City2nd", "CityListManage",
            "CitySearch", "CitySelect", "FitWeather", "FortyWeather", "HighAlert", "InfoDetail", "ListenWeather", "MoreRainFall",
            "PushSetting", "Settings").map { "/main/${it}Activity" }
        for (path in paths) {
            ARouter.getInstance().build(path).navigation(main)
            // navigation(main) starts the activity through main, so its intent is taken from
            // main's shadow and then built as a real activity.
            val intent = shadowOf(main).nextStartedActivity
            // The class comes from the intent's component name, so a path that starts nothing
            // fails here on the null component.
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup().get()
            // Gives each screen 100 ms of clock before its texts are read.
            AppRun.advance(100)
            // the rain screen: its texts, and its 2 images counted every half second
            if ("Rain" in path) AppRun.runUntil("the rain data") { AppRun.advance(500); AppRun.texts(screen.window.decorView).let { it.size == 4 && it.last() == "图片 2 张" } }
            // Only the first six texts of each route are printed.
            println("[route $path] " + AppRun.texts(screen.window.decorView).take(6).joinToString(" | ").replace("\n", " / "))
        }
    }

    /** The city list from the main screen: two cities added through the search (pinyin, then name), then their pages. */
    private fun cities(main: MainActivity) {
        // Set before refreshPolling so the polling config the app fetches carries this poi_search
        // value.
        server.putData("api/polling", """{"data":{"poi_search":[{"map_select":"1"}]}}""")
        var fetched = false
        // The callback only flips fetched; the next wait depends on it.
        AppServices.refreshPolling { fetched = true }
        AppRun.runUntil("polling config") { fetched }
        main.findViewById<View>(R.id.city_manage)!!.performClick()
        val list = Robolectric.buildActivity(CityListManageActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // One round per keyword, pinyin then Chinese name: the add button starts the search
        // screen, the keyword is typed, the first result clicked, and the outcome handed back to
        // the list.
        for (keyword in listOf("shanghai", "广州")) {
            list.findViewById<View>(R.id.add)!!.performClick()
            val asked = shadowOf(list).nextStartedActivity
            val search = Robolectric.buildActivity(CitySearchActivity::class.java, asked).setup().get()
            // Typing the text is the only trigger here, so results are awaited on the adapter
            // count.
            search.binding.et.setText(keyword)
            val rows = search.binding.searchList
            AppRun.runUntil("results for $keyword") { rows.adapter.count > 0 }
            // getView with a null convertView builds a fresh row just for reading its texts.
            show("city search \"$keyword\", first result", rows.adapter.getView(0, null, rows))
            rows.performItemClick(rows.adapter.getView(0, null, rows), 0, 0)
            // The list gets result code 200 with no data for the intent it sent, as if the search
            // screen had finished.
            shadowOf(list).receiveResult(asked, 200, null)
        }
        // Three cities: the one stored before plus the two added, each with its tc filled.
        AppRun.runUntil("the added cities' weather") { Cities.store.weatherList.size == 3 && Cities.store.weatherList.all { it.tc.isNotEmpty() } }
        // A RecyclerView creates its rows only in layout, so it is measured and laid out at 1000 ×
        // 2000 before its texts are read.
        val rows = list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)!!.apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        show("city list", rows)
        // A new MainActivity is built so its weather pager is created from the three stored
        // cities.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppRun.runUntil("three pages") { home.weatherFragment().viewPager()!!.adapter!!.count == 3 }
        // Index 2 is the third city; its page view exists only once the pager has created it,
        // which the next wait covers.
        home.weatherFragment().viewPager()!!.currentItem = 2
        AppRun.runUntil("the third page") { home.weatherFragment().getChildPage(2)?.view != null }
        show("main, page 3 of 3", home.weatherFragment().getChildPage(2)!!.requireView())
    }

    /** Messages the stand-in server queues for the app's client id, over the long connection. */
    private fun pushMessages(app: Application, cid: String, resume: () -> Unit) {
        // The long-connection side of AppRun.push, keyed by client id.
        val sockets = AppRun.push.socket
        // The shadow NotificationManager lets the test read posted notifications by id.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // A copy-on-write list, so the receiver can add while the waits below read it, without
        // locking.
        val passed = CopyOnWriteArrayList<Msg>()
        ReceiverNotifier.register(object : ReceiverNotifier.Receiver() {
            override fun onPenetrateMessage(context: Context, msg: Msg) {
                println("[push] the app's receiver got the pass-through message ${msg.msgId}: ${msg.payload}")
                passed.add(msg)
            }
        })
        // Builds one message as JSON text. In this walk status 1 ends as a notification whose id
        // is the type (m1, type 101, is awaited as notification 101), and status 2 goes to the
        // receiver as pass-through, e.g. m2 arrives with payload "数据 m2".
        fun msg(id: String, type: Int, status: Int, title: String, url: String = "") = JSONObject(mapOf("msgId" to id,
            "msgType" to type, "status" to status, "title" to title, "content" to "来自推送", "downloadUrl" to url, "payload" to "数据 $id")).toString()
        // Waits for the notification with that id, prints its title and returns it so a caller can
        // tap it.
        fun shown(id: Int): Notification {
            AppRun.runUntil("notification $id") { notifications.getNotification(id) != null }
            return notifications.getNotification(id).also { println("[push] notification $id shows: " + it.extras.getString(Notification.EXTRA_TITLE)) }
        }
        AppRun.runUntil("connected") { sockets.connected(cid) }
        println("[push] long connection open: fetch_server handed out 127.0.0.1:${sockets.port()}, the auth frame was accepted")
        sockets.queue(cid, msg("m1", 101, 1, "在线消息：明天有雨"))
        shown(101)
        sockets.queue(cid, msg("m2", 102, 2, "透传"))
        AppRun.runUntil("pass-through") { passed.isNotEmpty() }
        // The server asks for a heartbeat, and the count must rise above zero.
        sockets.requestPulse(cid)
        AppRun.runUntil("heartbeat") { sockets.heartbeats(cid) > 0 }
        println("[push] the server asked for a heartbeat and got ${sockets.heartbeats(cid)}")
        // Builds the extras of a push-switch action; "1" turns push off and "0" turns it back on,
        // as the waits after each dispatch show.
        val switch = { on: String -> Bundle().apply { putString("com_my_sdk_stpush_stp_action_data", JSONObject(mapOf("json_key_push_switch" to on)).toString()) } }
        ActionDispatcher.getInstance().dispatch(app, null, switch("1"), "com.my.sdk.stpush.action.push_switch")
        AppRun.runUntil("push off") { !PushManager.getInstance().isPushEnabled(app) }
        // The settings screen is paused and resumed after each switch, before the connection state
        // is checked.
        resume()
        AppRun.runUntil("disconnected") { !sockets.connected(cid) }
        println("[push] push switched off: disconnected; the server queues an offline message")
        // Queued while disconnected, m3 must arrive as notification 103 once push is on again.
        sockets.queue(cid, msg("m3", 103, 1, "离线消息：降温提醒"))
        ActionDispatcher.getInstance().dispatch(app, null, switch("0"), "com.my.sdk.stpush.action.push_switch")
        AppRun.runUntil("push on") { PushManager.getInstance().isPushEnabled(app) }
        resume()
        shown(103)
        // Storage permissions are granted before m4, whose tap downloads a file.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        sockets.queue(cid, msg("m4", 104, 1, "新版本", "https://cdn.push-service.example/push/app.apk"))
        shown(104).contentIntent.send()
        // generateSequence stops at the first null, so this drains every start already recorded;
        // the wait keeps draining until an ACTION_VIEW intent turns up, so no start in between is
        // lost.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toMutableList()
        AppRun.runUntil("installer") { started.addAll(generateSequence { shadowOf(app).nextStartedActivity }); started.any { it.action == Intent.ACTION_VIEW } }
        val install = started.first { it.action == Intent.ACTION_VIEW }
        println("[push] tapped: downloaded ${File(NetworkUtils.getApkDir(app), "104.apk").length()} bytes; the installer starts with ${install.data} (${install.type})")
        // At least four status events must have been reported.
        AppRun.runUntil("reports") { server.received("push_log/sdkReport").count { it.param("event") == "status" } >= 4 }
        // Each report becomes its event plus its msgId if it has one, e.g. event "status" with
        // msgId "m1" gives "status m1", and a launch report gives "launch".
        val reports = server.received("push_log/sdkReport").map { it.param("event") + (it.param("msgId")?.let { id -> " $id" } ?: "") }
        println("[push] the stand-in server holds the reports: " + reports.joinToString())
        assertTrue("launch" in reports && "status m1" in reports)
    }

    /** The ads: page ads while scrolling, the pop-up and the floating ad, a reward unlock, the Kuaishou adapters. */
    private fun showAds(main: MainActivity) {
        // Page 0 of the weather fragment, the page the main screen shows.
        val page = main.weatherFragment().getChildPage(0)!!.requireView()
        // Twenty scrolls of 150 px, 50 ms apart: 3000 px over one second of clock.
        repeat(20) { page.findViewById<View>(R.id.scrollview)!!.scrollBy(0, 150); AppRun.advance(50) }
        show("page ads after scrolling", page.findViewById<View>(R.id.ll_page_tow)!!)
        // The last shown dialog whose texts hold that string; last throws if none does.
        val popup = ShadowDialog.getShownDialogs().last { "插屏广告  关闭" in AppRun.texts(it.window!!.decorView) }
        println("[pop-up] shown: " + popup.isShowing + "; closed by a tap")
        // The pop-up closes when the first child of its content view is clicked.
        popup.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).performClick()
        // The top activity may not be main, so the floating ad is looked up on it and its class
        // name printed.
        val top = app.weather.core.common.util.ActivityHolder.currentActivityRef()!!.get()!!
        AppRun.runUntil("floating ad") { top.findViewById<View>(R.id.ad_floatting)?.isShown == true }
        show("floating ad over " + top.javaClass.simpleName, top.findViewById(R.id.ad_floatting)!!)
        AppRun.advance(5_400)
        // Printed, not asserted: whether the floating ad still shows after 5.4 s.
        println("[floating ad] after 5 s and its exit animation shown: " + (top.findViewById<View>(R.id.ad_floatting)?.isShown == true))
        // A FrameLayout filling main's content becomes the parent of the lock view.
        val group = android.widget.FrameLayout(main).also { main.addContentView(it, ViewGroup.LayoutParams(-1, -1)) }
        val lock = ad.example.AdExamples.lockForty(main, group)
        show("lock view", group)
        group.findViewById<View>(R.id.btn_unlock)!!.performClick()
        AppRun.runUntil("reward video") { ShadowDialog.getLatestDialog().isShowing }
        show("reward video", ShadowDialog.getLatestDialog().window!!.decorView)
        // Three seconds for the reward video, then the unlock flag and the lock view's state are
        // printed.
        AppRun.advance(3_000)
        println("[reward] unlocked: ${SharedPrefs.getBoolean(app.reward.unlock.UnlockManager.getFortyWeatherType(), false)}, lock view shown: ${lock.isDisplayed()}")
        // Synchronized, since the adapter callbacks add results while the wait reads the size.
        val results = java.util.Collections.synchronizedList(mutableListOf<String>())
        ad.example.AdExamples.kuaishouAdapters(main, "90001") { results.add(it) }
        // Each check moves the clock 20 ms, until all six results are in.
        AppRun.runUntil("Kuaishou adapters") { AppRun.advance(20); results.size == 6 }
        results.forEach { println("[Kuaishou adapters] $it") }
        AppRun.runUntil("show reports") { server.received("apppubliclogs/sdkbatch").count { "sdk_show_report" in it.body } >= 6 }
        // optString with a null fallback gives null for a batch without sdk_show_report, so
        // mapNotNull drops it; the value is itself JSON text whose sdkshow object prints as
        // "adtype:tagid", e.g. adtype "a" and tagid "t" give "a:t".
        println("[log server] show reports (type:slot): " + server.received("apppubliclogs/sdkbatch").mapNotNull { r ->
            org.json.JSONObject(r.body).optString("sdk_show_report", null)?.let { org.json.JSONObject(it).getJSONObject("sdkshow") }
        }.joinToString { it.getString("adtype") + ":" + it.getString("tagid") })
    }
}
