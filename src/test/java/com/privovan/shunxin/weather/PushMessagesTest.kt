/*
 * Drives the push SDK's message paths end to end inside a Robolectric app, against a server that
 * also acts as the long-connection peer through push.socket. Each test starts with the receiver
 * registered and the privacy agreement given. It then waits through AppRun.runUntil until the
 * server or the SDK reaches the state it checks. The receiver collects pass-through messages and
 * notification taps into thread-safe lists, which the SDK's threads fill while the test reads
 * them. Helpers wait for registration, connection and notifications, build message JSON and filter
 * this app's reports; registered() also records the client id that events() filters on.
 */
package com.privovan.shunxin.weather

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.my.sdk.stpush.VRevMsgAct
import com.my.sdk.stpush.base.util.NetworkUtils
import com.my.sdk.stpush.business.delivery.ReceiverNotifier
import com.my.sdk.stpush.business.stats.StatsManager
import com.my.sdk.stpush.business.stats.storage.StatsConstants
import com.my.sdk.stpush.business.stats.storage.StorageHelper
import com.my.sdk.stpush.common.bean.Msg
import com.my.sdk.stpush.common.bean.PushConfig
import com.my.sdk.stpush.common.inner.ActionDispatcher
import com.my.sdk.stpush.common.inner.MsgQueueManager
import com.my.sdk.stpush.common.inner.PushBundleFactory
import com.my.sdk.stpush.common.inner.PushManager
import com.my.sdk.stpush.common.inner.register.SessionManager
import com.my.sdk.stpush.common.inner.register.ThirdTokenRegister
import com.my.sdk.stpush.init.PushSdkConfig
import com.my.sdk.stpush.net.parse.MsgParser
import com.my.sdk.stpush.socket.SocketManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

/** The push SDK's messages as the App starts it on the privacy agreement: the long connection, delivery, vendor channel, resumes, statistics, APKs. */
@RunWith(AppRunner::class)
class PushMessagesTest {
    /**
     * server, push and sockets come from AppRun; AppRunner has reset the server before this test's
     * app was created.
     */
    private val server = AppRun.server
    private val push = AppRun.push
    private val sockets = push.socket
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = app.getSystemService(NotificationManager::class.java)
    /**
     * Copy-on-write lists are used because the callbacks add from SDK threads while the runUntil
     * conditions read them.
     */
    private val passed = CopyOnWriteArrayList<Msg>()
    private val clicked = CopyOnWriteArrayList<Msg>()
    private val receiver = object : ReceiverNotifier.Receiver() {
        override fun onPenetrateMessage(context: Context, msg: Msg) { passed.add(msg) }
        override fun onNotificationClicked(context: Context, msg: Msg) { clicked.add(msg) }
    }

    @Before
    fun listen() {
        // The receiver is registered before agree(), so no message that the agreement triggers is
        // missed.
        ReceiverNotifier.register(receiver)
        AppRun.agree()
    }

    @After
    fun stop() {
        ReceiverNotifier.unregister(receiver)
        // The receiver is removed first, so nothing from the stopping app reaches this test's
        // lists.
        AppRun.stop()
    }

    /**
     * Builds a message JSON whose title is "t" plus the id; for example msg("n1", 21, 1) gives the
     * title "tn1". The extra pairs come last in mapOf, so a pair with the same name as a default
     * replaces it.
     */
    private fun msg(id: String, type: Int, status: Int, vararg more: Pair<String, Any>) =
        JSONObject(mapOf("msgId" to id, "msgType" to type, "status" to status, "title" to "t$id", *more)).toString()

    /** The session config once the app is registered. */
    private fun registered(): PushConfig {
        val config = AtomicReference<PushConfig>()
        // The listener sets the reference on every config, so a later re-registration overwrites
        // it with the new id.
        SessionManager.getInstance().addListener(object : SessionManager.SimpleConfigListener() {
            override fun onConfig(c: PushConfig) = config.set(c)
            override fun onError(error: String?) {}
            override fun onReleased() {}
        })
        AppRun.runUntil("registered") { config.get() != null }
        // The id is kept for events(), which keeps only reports with this id or with no id.
        cid = config.get().clientId
        return config.get()
    }

    /**
     * Waits for registration, then for the server's socket side to see that client connected, and
     * returns the client id.
     */
    private fun connected(): String = registered().clientId.also { cid -> AppRun.runUntil("connected") { sockets.connected(cid) } }

    private var cid: String? = null

    /** The reports of this app (those sent before it had a client id too; not those of the apps of earlier tests). */
    private fun events(name: String) = server.received("push_log/sdkReport")
        .filter { it.param("event") == name && it.param("clientId").let { c -> c.isNullOrEmpty() || c == cid } }

    private fun notification(id: Int): Notification {
        // The tests pass the msgType of the message they queued as the notification id, for
        // example 21 for "n1".
        AppRun.runUntil("notification $id") { shadowOf(notifications).getNotification(id) != null }
        return shadowOf(notifications).getNotification(id)
    }

    /**
     * Takes a plain Activity through its lifecycle up to resumed, which the push core hears as a
     * main-process lifecycle broadcast.
     */
    private fun resume() = Robolectric.buildActivity(Activity::class.java).setup()

    @Test
    fun longConnectionTakesOnlineAndOfflineMessagesAndHeartbeats() {
        val config = registered()
        val cid = config.clientId
        AppRun.runUntil("connected") { sockets.connected(cid) }
        // The first fetch_server request must already carry the registered client id.
        assertEquals(cid, server.received("api/fetch_server")[0].param("clientId"))
        // A message of type 11 with status 2 is passed on as an online message, with no
        // notification.
        sockets.queue(cid, msg("on1", 11, 2))
        AppRun.runUntil("online message") { passed.any { it.msgId == "on1" && it.isOnline } }
        assertTrue(sockets.requestPulse(cid))
        // The server side asks for a heartbeat, and the test waits until exactly one has arrived.
        AppRun.runUntil("heartbeat") { sockets.heartbeats(cid) == 1 }
        // Switching the config off and restarting the manager closes the connection. Messages
        // queued while disconnected then count as offline.
        PushSdkConfig.setEnabled(false)
        SocketManager.getInstance().start(app, config)
        AppRun.runUntil("disconnected") { !sockets.connected(cid) }
        sockets.queue(cid, msg("off1", 12, 2))
        sockets.queue(cid, msg("off2", 13, 2))
        // failOffline(2) is set before the reconnect, and both offline messages must still arrive.
        sockets.failOffline(2)
        PushSdkConfig.setEnabled(true)
        SocketManager.getInstance().start(app, config)
        AppRun.runUntil("offline messages") { passed.count { !it.isOnline } == 2 }
        // The ids are sorted because the two offline messages may arrive in either order.
        assertEquals(listOf("off1", "off2"), passed.filter { !it.isOnline }.map { it.msgId }.sorted())
    }

    @Test
    fun aNewProcessGetsNoOfflineMessageTwice() {
        val config = registered()
        AppRun.runUntil("connected") { sockets.connected(config.clientId) }
        // Each round copies a new process by clearing the SocketManager singleton. The final list,
        // with exactly "old" then "new", shows that "old" was not delivered again in the second
        // round.
        for (id in listOf("old", "new")) {
            PushSdkConfig.setEnabled(false)
            SocketManager.getInstance().start(app, config)
            AppRun.runUntil("disconnected") { !sockets.connected(config.clientId) }
            // a new process: a new SocketManager, without a start key
            SocketManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            sockets.queue(config.clientId, msg(id, 14, 2))
            PushSdkConfig.setEnabled(true)
            SocketManager.getInstance().start(app, config)
            AppRun.runUntil("offline $id") { passed.any { it.msgId == id } }
        }
        assertEquals(listOf("old", "new"), passed.map { it.msgId })
    }

    @Test
    fun anUnknownClientRegistersAgainAndConnects() {
        val config = registered()
        val old = config.clientId
        AppRun.runUntil("connected") { sockets.connected(old) }
        PushSdkConfig.setEnabled(false)
        SocketManager.getInstance().start(app, config)
        AppRun.runUntil("disconnected") { !sockets.connected(old) }
        // push.forget makes the server treat the old id as unknown, so reconnecting with it leads
        // the SDK to register again.
        push.forget(old)
        PushSdkConfig.setEnabled(true)
        SocketManager.getInstance().start(app, config)
        // The wait relies on the same config object receiving the new clientId and that id being
        // connected, and it is given a longer limit.
        AppRun.runUntil("connected again", 30) { config.clientId != null && config.clientId != old && sockets.connected(config.clientId) }
    }

    @Test
    fun aNotificationShowsAndItsTapReachesTheApp() {
        val cid = connected()
        // With status 1, a type-21 message posts a notification instead of being passed on.
        sockets.queue(cid, msg("n1", 21, 1, "content" to "明天有雨"))
        val shown = notification(21)
        assertEquals(listOf("tn1", "明天有雨"), listOf(shown.extras.getString(Notification.EXTRA_TITLE), shown.extras.getString(Notification.EXTRA_TEXT)))
        // Sending the content intent stands for the user's tap.
        shown.contentIntent.send()
        AppRun.runUntil("tap") { clicked.any { it.msgId == "n1" } }
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Both the status report and the record report for "n1" must reach the server; the status
        // report carries "1".
        AppRun.runUntil("reports") { events("status").any { it.param("msgId") == "n1" } && events("record").any { it.param("msgId") == "n1" } }
        assertEquals("1", events("status").first { it.param("msgId") == "n1" }.param("status"))
    }

    @Test
    fun theQueueDropsUnfinishedSkipsStatusZeroAndPutsRetriesLast() {
        registered()
        val queue = MsgQueueManager.getInstance(app)
        PushSdkConfig.setEnabled(false)
        // Four messages are queued while push is off: "r" has retryCount 2, and the third has an
        // empty id. The expected delivery is b, a, r: the empty id is dropped, the retry comes
        // last, and b comes before a.
        for (json in listOf(msg("r", 1, 2, "retryCount" to 2), msg("a", 2, 2), msg("", 3, 2), msg("b", 4, 2))) {
            queue.enqueue(MsgParser.parse(json, 1, true))
        }
        AppRun.advance(0)
        PushSdkConfig.setEnabled(true)
        // "z" has status 0 and is never passed on, but enqueuing it with push on starts delivery
        // of the queue.
        queue.enqueue(MsgParser.parse(msg("z", 5, 0), 1, true))
        AppRun.runUntil("delivered") { passed.size == 3 }
        assertEquals(listOf("b", "a", "r"), passed.map { it.msgId })
        // Five status reports, one per enqueued message, but only four records.
        AppRun.runUntil("status reports") { events("status").size == 5 }
        assertEquals(4, events("record").size)
    }

    @Test
    fun theVendorTokenIsUploadedAndAVendorTapPassesTheMessageOn() {
        val cid = registered().clientId
        val token = AtomicReference<String>()
        ThirdTokenRegister.getInstance().addListener(object : ThirdTokenRegister.TokenListener() {
            override fun onToken(t: String) = token.set(t)
        })
        // The token must both reach the server as the client's deviceToken and be handed to the
        // listener.
        ThirdTokenRegister.getInstance().updateToken(app, 3, "oppo-token-1")
        AppRun.runUntil("token uploaded") { push.client(cid).deviceToken == "oppo-token-1" }
        assertEquals("oppo-token-1", token.get())
        // A vendor tap arrives as VRevMsgAct with the message JSON under "st_payload". The
        // activity finishes at once, and the message is passed on with source 104.
        val intent = Intent(app, VRevMsgAct::class.java).putExtra("st_payload", msg("v1", 31, 1))
        assertTrue(Robolectric.buildActivity(VRevMsgAct::class.java, intent).setup().get().isFinishing)
        AppRun.runUntil("vendor message") { passed.any { it.msgId == "v1" && it.source == 104 } }
    }

    @Test
    fun resumesReachThePushCoreWhichFollowsThePushSwitch() {
        val cid = connected()
        // A push_switch value of "1" turns push off, as thePushSwitchTurnsPushOffAndOn shows.
        val off = Bundle().apply { putString("com_my_sdk_stpush_stp_action_data", """{"json_key_push_switch":"1"}""") }
        ActionDispatcher.getInstance().dispatch(app, null, off, "com.my.sdk.stpush.action.push_switch")
        AppRun.runUntil("switched off") { !PushManager.getInstance().isPushEnabled(app) }
        resume()
        // Resuming an activity sends the main-process lifecycle broadcast; with push off, the push
        // core then drops the connection.
        assertTrue(shadowOf(app).broadcastIntents.any { it.getStringExtra(PushBundleFactory.KEY_TYPE) == PushBundleFactory.TYPE_MAIN_PROCESS_LIFECYCLE })
        AppRun.runUntil("disconnected") { !sockets.connected(cid) }
    }

    @Test
    fun statisticsReportOnceEachAsThePushControlAllows() {
        registered()
        val wanted = listOf("launch", "first_params", "verify", "active", "online", "install", "register")
        AppRun.runUntil("reports") {
            // Waits for every wanted event and for both once-flags to be stored.
            wanted.all { events(it).isNotEmpty() } && listOf(StatsConstants.registerKey, StatsConstants.installKey).all { StorageHelper.getBoolean(app, it, false) }
        }
        assertEquals("official", events("first_params")[0].param("channel"))
        // A second registerOnce after the flag is stored must not send another register report.
        // The sleep and the advance give any stray report time to arrive before the count is
        // checked.
        StatsManager.getInstance().registerOnce()
        Thread.sleep(300)
        AppRun.advance(0)
        assertEquals(1, events("register").size)
        // The assertion message lists all report bodies. No postback is sent, since this push
        // control has postback disabled.
        assertTrue(server.received("push_log/sdkReport").map { it.body }.toString(), events("postback").isEmpty())
    }

    @Test
    fun anApkMessageDownloadsAndStartsTheInstaller() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val cid = connected()
        sockets.queue(cid, msg("apk1", 41, 1, "downloadUrl" to "https://cdn.push-service.example/push/app.apk"))
        notification(41).contentIntent.send()
        // nextStartedActivity removes what it returns, so the activities started so far are
        // drained first and drained again on every wait pass.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toMutableList()
        AppRun.runUntil("installer") { started.addAll(generateSequence { shadowOf(app).nextStartedActivity }); started.any { it.action == Intent.ACTION_VIEW } }
        val install = started.first { it.action == Intent.ACTION_VIEW }
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.privovan.shunxin.file.path.share", install.data!!.authority)
        // The read-grant flag lets the installer open the content uri.
        assertNotEquals(0, install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The file is named after the msgType, and a size above 32 KiB shows that a real download
        // took place.
        assertTrue(File(NetworkUtils.getApkDir(app), "41.apk").length() > 32 * 1024)
        // The notification has been removed once the installer starts.
        assertEquals(null, shadowOf(notifications).getNotification(41))
    }

    @Test
    fun withoutStoragePermissionNothingDownloads() {
        // No storage permission is granted here, unlike the test above.
        val cid = connected()
        sockets.queue(cid, msg("apk2", 42, 1, "downloadUrl" to "https://cdn.push-service.example/push/app.apk"))
        notification(42).contentIntent.send()
        AppRun.runUntil("tap") { clicked.isNotEmpty() }
        assertEquals("下载失败,请检查存储权限是否开启", ShadowToast.getTextOfLatestToast())
        // The tap only shows the toast: the apk is never requested from the server.
        assertTrue(server.received("push/app.apk").isEmpty())
    }
}
