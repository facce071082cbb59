/*
 * Tests the push SDK's registration, tags, aliases, switch, local actions and request transport
 * inside the Robolectric app, while the server's push part records and answers every request.
 * Commands go in as action bundles through ActionDispatcher, and their answers come back to the
 * registered receiver as CmdMessages matched by sn. registered() returns a live reference that
 * later configs overwrite, so a test can wait on it for a re-registration. The server can be told
 * to fail, drop or delay given paths, which lets the tests check retries and time-outs.
 */
package com.privovan.shunxin.weather

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import app.base.common.prefs.SharedPrefs
import app.sdk.core.SdkBase
import app.sdk.core.SdkSettings
import app.sdk.core.StoragePaths
import com.my.sdk.stpush.STPushManager
import com.my.sdk.stpush.business.delivery.ReceiverNotifier
import com.my.sdk.stpush.common.bean.Msg
import com.my.sdk.stpush.common.bean.PushConfig
import com.my.sdk.stpush.common.bean.PushControl
import com.my.sdk.stpush.common.inner.ActionDispatcher
import com.my.sdk.stpush.common.inner.PushManager
import com.my.sdk.stpush.common.inner.PushSettings
import com.my.sdk.stpush.common.inner.register.PushConfigModel
import com.my.sdk.stpush.common.inner.register.SessionManager
import com.my.sdk.stpush.init.PushControlManager
import com.my.sdk.stpush.init.PushSdk
import com.my.sdk.stpush.init.PushSdkConfig
import com.my.sdk.stpush.open.Tag
import com.my.sdk.stpush.open.message.BindAliasCmdMessage
import com.my.sdk.stpush.open.message.CmdMessage
import com.my.sdk.stpush.open.message.QueryAliasCmdMessage
import com.my.sdk.stpush.open.message.QueryTagsCmdMessage
import com.my.sdk.stpush.open.message.UnBindAliasCmdMessage
import com.my.sdk.stpush.open.message.UnBindTagsCmdMessage
import org.apache.commons.lang3.time.DateFormatUtils
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.PushServer
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs

/** The push SDK as the App starts it on the privacy agreement, against the push part of the stand-in server. */
@RunWith(AppRunner::class)
class PushSdkTest {
    /**
     * resetServer gives this test its own record of requests, on top of the reset AppRunner did
     * before the App started.
     */
    private val server = AppRun.resetServer()
    private val push = AppRun.push
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Copy-on-write lists are used because SDK threads add answers and messages while runUntil
     * reads them.
     */
    private val answers = CopyOnWriteArrayList<CmdMessage>()
    private val passed = CopyOnWriteArrayList<Msg>()
    private val receiver = object : ReceiverNotifier.Receiver() {
        override fun onCmdMessage(context: Context, message: CmdMessage) {
            answers.add(message)
        }

        override fun onPenetrateMessage(context: Context, msg: Msg) {
            passed.add(msg)
        }
    }

    @Before
    fun listen() {
        ReceiverNotifier.register(receiver)
        AppRun.agree()
    }

    @After
    fun stop() {
        ReceiverNotifier.unregister(receiver)
        AppRun.stop()
    }

    /** The client id of the session, once the app is registered (and again after a relogin). */
    private fun registered(): AtomicReference<String> {
        val cid = AtomicReference<String>()
        SessionManager.getInstance().addListener(object : SessionManager.SimpleConfigListener() {
            // The reference is set on every config, so after a relogin it holds the new client id.
            override fun onConfig(config: PushConfig) = cid.set(config.clientId)
            override fun onError(error: String?) {}
            override fun onReleased() {}
        })
        AppRun.runUntil("registered") { cid.get() != null }
        return cid
    }

    private fun dispatch(action: String, vararg data: Pair<String, String>) {
        // The data pairs become one JSON string under the SDK's action-data key, and the action
        // name is appended to the SDK's action prefix; for example, dispatch("push_tag_query",
        // "json_key_sn" to "q1") sends a tag query.
        val bundle = Bundle().apply { putString("com_my_sdk_stpush_stp_action_data", JSONObject(mapOf(*data)).toString()) }
        ActionDispatcher.getInstance().dispatch(app, null, bundle, "com.my.sdk.stpush.action.$action")
    }

    /** The answer the app got for the command sent with sn. */
    private inline fun <reified T : CmdMessage> answer(sn: String): T {
        // Answers must match on both type and sn, since answers to earlier commands stay in the
        // list.
        AppRun.runUntil("answer $sn") { answers.any { it is T && it.sn == sn } }
        return answers.first { it is T && it.sn == sn } as T
    }

    private fun queryTags(sn: String): List<String>? {
        dispatch("push_tag_query", "json_key_sn" to sn)
        // Asserts code 0 before returning the tags, so a failed query stops the test here.
        return answer<QueryTagsCmdMessage>(sn).also { assertEquals(0, it.code) }.tags
    }

    @Test
    fun theAgreementStartsThePushSdk() {
        assertTrue(PushSdk.getInstance().context === app)
        // The expected qid is the channel "official" followed by today's date in yyMMdd form. Both
        // configs must hold the same qid.
        val qid = "official" + DateFormatUtils.format(System.currentTimeMillis(), "yyMMdd")
        assertEquals(qid, PushSdkConfig.getInstance().appQid)
        assertEquals(qid, SdkSettings.getInstance().appQid)
        assertTrue(File(StoragePaths.picDir(app)).isDirectory)
        registered()
        assertNotNull(SdkBase.getInstance(PushConfigModel::class.java))
    }

    @Test
    fun registersAndHoldsAClientId() {
        val cid = registered().get()
        assertEquals(cid, PushSettings.getInstance().getCid(app))
        assertEquals("pk_weather_a1", push.client(cid).appKey)
        // The session's server time must be within 5 s of the local clock.
        assertTrue(abs(SessionManager.getInstance().serverTimeMillis.toLong() - System.currentTimeMillis()) < 5000)
        val control = AtomicReference<PushControl>()
        PushControlManager.getInstance().addListener(app, object : PushControlManager.PushControlListener {
            override fun onSuccess(pushControl: PushControl) = control.set(pushControl)
            override fun onFailed() {}
        })
        AppRun.runUntil("push control") { control.get() != null }
        // This push control has launch enabled and postback disabled.
        assertTrue(control.get().isLaunchEnabled && !control.get().isPostbackEnabled)
    }

    @Test
    fun aListenerAddedAfterTheControlRequestFailedHearsTheFailure() {
        // a new process whose push control request fails
        PushControlManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The next 10 initPushConfig requests fail, which covers any retries the control request
        // makes.
        server.fail("client/initPushConfig", 10)
        val heard = CopyOnWriteArrayList<String>()
        val listener = object : PushControlManager.PushControlListener {
            override fun onSuccess(pushControl: PushControl) { heard.add("success") }
            override fun onFailed() { heard.add("failed") }
        }
        PushControlManager.getInstance().addListener(app, listener)
        AppRun.runUntil("push control failed") { heard.isNotEmpty() }
        // A listener added after the failure hears it at once, giving the second "failed" without
        // any wait.
        PushControlManager.getInstance().addListener(app, listener)
        assertEquals(listOf("failed", "failed"), heard)
    }

    @Test
    fun setTagPutsTheTagsOnTheClient() {
        val cid = registered().get()
        // setTag returns 0 on success, and the client's tags keep the order they were given in.
        assertEquals(0, STPushManager.getInstance().setTag(app, Tag("07:30"), Tag("20:00"), Tag("official"), Tag("101010100")))
        assertEquals(listOf("07:30", "20:00", "official", "101010100"), push.client(cid).tags.toList())
    }

    @Test
    fun requestsTravelEncodedAndSigned() {
        registered()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val location = Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 39.9; longitude = 116.4 }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location)
        STPushManager.getInstance().setTag(app, Tag("a"))
        val request = server.received("client/setTags").last()
        // The query is a single encoded parameter, which PushServer.params decodes into the fields
        // checked below.
        assertTrue(request.query.matches(Regex("rOSwHu=[A-Za-z0-9_-]+")))
        val params = PushServer.params(request)
        // lat and lng come from the last known network location and are sent as strings beside the
        // tags.
        assertEquals(listOf("39.9", "116.4", "a"), listOf(params["lat"], params["lng"], params["tags"]).map { it!!.single() })
        assertEquals(listOf("pk_weather_a1"), params["customerAppKey"])
        assertNotNull(params["sign"])
        // client/ts travels without a sign.
        assertEquals(null, PushServer.params(server.received("client/ts").last())["sign"])
    }

    @Test
    fun theServerForgettingTheClientMakesTheAppRegisterAgain() {
        val cid = registered()
        val first = cid.get()
        AppRun.runUntil("connected") { push.socket.connected(first) }
        push.forget(first)
        // The first call after forget answers 100001 and starts a new registration.
        assertEquals(100001, STPushManager.getInstance().setTag(app, Tag("night")))
        AppRun.runUntil("registered again") { cid.get() != first }
        assertEquals(cid.get(), PushSettings.getInstance().getCid(app))
        // Once re-registered, the same call succeeds, and the tag lands on the new client.
        assertEquals(0, STPushManager.getInstance().setTag(app, Tag("night")))
        assertEquals(setOf("night"), push.client(cid.get()).tags)
        // the server closed the old id's long connection: the app's reconnect comes under the new id
        push.socket.queue(cid.get(), JSONObject(mapOf("msgId" to "m1", "msgType" to 11, "status" to 2)).toString())
        AppRun.runUntil("the message", 30) { passed.any { it.msgId == "m1" } }
    }

    @Test
    fun tagAndAliasActionsAnswerTheApp() {
        val cid = registered().get()
        STPushManager.getInstance().setTag(app, Tag("a"), Tag("b"))
        assertEquals(listOf("a", "b"), queryTags("q1"))
        dispatch("push_tag_delete", "json_key_sn" to "d1", "json_key_tag" to "a")
        assertEquals(0, answer<UnBindTagsCmdMessage>("d1").code)
        assertEquals(listOf("b"), queryTags("q2"))
        dispatch("push_alias_bind", "json_key_sn" to "b1", "json_key_alias" to "user-7")
        assertEquals(0, answer<BindAliasCmdMessage>("b1").code)
        dispatch("push_alias_query", "json_key_sn" to "q3")
        assertEquals(listOf("user-7"), answer<QueryAliasCmdMessage>("q3").alias)
        dispatch("push_alias_unbind", "json_key_sn" to "u1", "json_key_alias" to "user-7")
        assertEquals(0, answer<UnBindAliasCmdMessage>("u1").code)
        assertTrue(push.client(cid).alias.isEmpty())
    }

    @Test
    fun thePushSwitchTurnsPushOffAndOn() {
        val cid = registered().get()
        assertTrue(PushManager.getInstance().isPushEnabled(app))
        // The value "1" switches push off and the server records operate "0"; the value "0"
        // switches it back on, with operate "1".
        dispatch("push_switch", "json_key_push_switch" to "1")
        AppRun.runUntil("push off") { !PushManager.getInstance().isPushEnabled(app) }
        assertEquals("0", push.client(cid).operate)
        dispatch("push_switch", "json_key_push_switch" to "0")
        AppRun.runUntil("push on") { PushManager.getInstance().isPushEnabled(app) }
        assertEquals("1", push.client(cid).operate)
    }

    @Test
    fun localActionsAndThePenetrateReport() {
        val cid = registered().get()
        dispatch("need_wake_up_app", "json_key_wake_up_app" to "0")
        // The read's default is true, so reading false proves that the action "0" stored false.
        assertFalse(SharedPrefs.getBoolean("com_my_sdk_stpush_need_wake_up_app", true))
        dispatch("report_penetrate_msg", "json_key_penetrate_msg_statics_type" to "2", "json_key_penetrate_msg_statics_row_id" to "r9")
        AppRun.runUntil("report") { server.received("push_log/sdkReport").any { it.param("event") == "penetrate" } }
        val report = server.received("push_log/sdkReport").first { it.param("event") == "penetrate" }
        // The penetrate report carries the given row id and the current client id.
        assertEquals(listOf("r9", cid), listOf(report.param("rowId"), report.param("clientId")))
    }

    @Test
    fun aDroppedConnectionIsRetriedTwice() {
        registered()
        // With the first two connections dropped, two retries make three requests, and the query
        // succeeds with no tags.
        server.drop("client/getTags", 2)
        assertEquals(emptyList<String>(), queryTags("q1"))
        assertEquals(3, server.received("client/getTags").size)
        // With three drops, every attempt fails: the answer is 100001, and the total reaches 3 + 3
        // = 6 requests.
        server.drop("client/getTags", 3)
        dispatch("push_tag_query", "json_key_sn" to "q2")
        assertEquals(100001, answer<QueryTagsCmdMessage>("q2").code)
        assertEquals(6, server.received("client/getTags").size)
    }

    @Test
    fun setTagWithoutAnAnswerInTimeGivesTimedOut() {
        registered()
        // The 4000 ms delay outlasts setTag's wait, so setTag returns CODE_TIMEOUT.
        server.delay("client/setTags", 4000)
        assertEquals(STPushManager.CODE_TIMEOUT, STPushManager.getInstance().setTag(app, Tag("late")))
    }
}
