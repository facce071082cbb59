/*
 * Robolectric tests for the app's dialogs, each shown over a bare AppCompatActivity that is built
 * anew for every test. Clicks go through the click extension, which runs one second of looper work
 * after each click so the effects land before the assertions. FeedbackDialog hands each report to
 * a callback that collects into reports. The same report string must then appear inside a batch
 * posted to apppubliclogs/sdkbatch on the freshly reset server. The other tests check the
 * clipboard, toast, permission request and preference effects of the smaller dialogs.
 */
package app.feedback.dialog

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.base.common.prefs.SharedPrefs
import app.weather.core.ui.data.Cities
import app.weather.core.ui.shared.appViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.AppRun
import com.privovan.shunxin.weather.AppRunner
import com.privovan.shunxin.weather.net.bean.CurrentWeatherBean
import com.privovan.shunxin.weather.net.bean.Location
import com.privovan.shunxin.weather.net.bean.WeatherBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class DialogsTest {
    private val server = AppRun.resetServer()
    /**
     * Built in a field, so each test instance gets its own host activity.
     */
    private val activity: Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val reports = mutableListOf<String>()

    @After
    fun stop() = AppRun.stop()

    private fun android.app.Dialog.click(id: Int) {
        findViewById<View>(id)!!.performClick()
        // One second of looper time lets work posted by the click run before the test inspects
        // anything.
        AppRun.advance(1000)
    }

    /**
     * Every report string the dialog hands back is appended to reports, so reports.single() proves
     * exactly one report was made.
     */
    private fun feedback() = FeedbackDialog(activity) { reports += it }.apply { show() }

    /**
     * Only batch requests whose body mentions feedback count as sent reports.
     */
    private fun sent() = server.received("apppubliclogs/sdkbatch").filter { "feedback" in it.body }

    @Test
    fun feedbackSendsTheReportOfTheLocatedCityAndItsWeather() {
        // A located city whose live weather and today's forecast the report must copy.
        val city = WeatherBean().apply {
            regioncode = "101020100"; regionname = "上海"; isLocation = true; tc = "21"; wt = "晴"
            location = Location().apply { city = "上海"; province = "上海"; lng = "121.47"; lat = "31.23" }
            wtablesNew = listOf(WeatherBean.WtablesNewBean().apply { tcr = "15~23℃"; wt = "多云" })
        }
        // Stored at position 0 and selected, so the dialog reads this city as the current one.
        Cities.store.addWeather(city, 0, true)
        appViewModel().selectPosition(0)
        val dialog = feedback()
        // rel01 selects report type 1, which needs no text, so pressing send sends at once and
        // closes the dialog.
        dialog.click(R.id.rel01)
        dialog.click(R.id.tv_feedback)
        assertFalse(dialog.isShowing)
        val report = Gson().fromJson(reports.single(), JsonObject::class.java)
        assertEquals("1", report["reportType"].asString)
        // With no text typed, feedbackCity holds the string null.
        assertEquals("null", report["feedbackCity"].asString)
        assertEquals(listOf("上海", "121.47", "21", "晴", "15~23℃", "多云"),
            listOf("city", "lng", "livetemperature", "liveweather", "todaytemperature", "todayweather").map { report[it].asString })
        AppRun.runUntil("report") { sent().isNotEmpty() }
        // The posted body is JSON whose json field carries the same string the callback received.
        assertEquals(reports.single(), Gson().fromJson(sent().single().body, JsonObject::class.java)["json"].asString)
    }

    @Test
    fun feedbackTypesThreeAndFourNeedTextAndCancelSendsNothing() {
        // Sending with no type chosen, and then with types 3 and 4 but no text, must all be
        // refused. The dialog stays open and reports stays empty until the question field holds
        // text.
        var dialog = feedback()
        dialog.click(R.id.tv_feedback)
        dialog.click(R.id.rel03)
        dialog.click(R.id.tv_feedback)
        dialog.click(R.id.rel04)
        dialog.click(R.id.tv_feedback)
        assertTrue(dialog.isShowing)
        dialog.binding.etQuestion.setText("风力不对")
        dialog.click(R.id.tv_feedback)
        // The typed text travels in feedbackCity.
        assertEquals("风力不对", Gson().fromJson(reports.single(), JsonObject::class.java)["feedbackCity"].asString)
        dialog = feedback()
        dialog.click(R.id.rel02)
        // Cancel closes the dialog without calling the callback, so reports keeps its single
        // entry.
        dialog.click(R.id.tv_cancel)
        assertFalse(dialog.isShowing)
        assertEquals(1, reports.size)
        AppRun.runUntil("report") { sent().isNotEmpty() }
        // The short wait after the first batch arrives gives any second batch time to reach the
        // server before the count is taken.
        Thread.sleep(300)
        assertEquals(1, sent().size)
    }

    @Test
    fun contactUsCopiesTheAddress() {
        val dialog = ContactUsDialog(activity).apply { show() }
        // Copy must put the contact address on the clipboard, show a success toast and close the
        // dialog.
        dialog.click(R.id.tv_copy)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("service@mail.example", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun loadingShowsProgressThenTheResult() {
        val dialog = LoadingDialog(activity).apply { show() }
        // After 600 ms of looper time the progress text must read between 90% and 95%. A true
        // result then sets 100% and closes the dialog, while a false result shows a failure toast.
        AppRun.advance(600)
        val progress = dialog.binding.tvProgress
        assertTrue(progress.text.removeSuffix("%").toString().toInt() in 90..95)
        dialog.showLoadResult(true)
        assertEquals("100%", progress.text.toString())
        assertFalse(dialog.isShowing)
        LoadingDialog(activity).apply { show() }.showLoadResult(false)
        assertEquals("语音加载失败 请稍后再试~", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun phoneStateDialogAsksForThePermission() {
        // checkAndShow must show the explanation dialog. Agreeing closes it and requests
        // READ_PHONE_STATE through the host activity.
        PhoneStateDialog.checkAndShow(activity)
        val dialog = ShadowDialog.getLatestDialog() as PhoneStateDialog
        assertTrue(AppRun.texts(dialog.window!!.decorView).first().contains("个性化的天气推送服务"))
        dialog.click(R.id.sv_agree)
        assertFalse(dialog.isShowing)
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
    }

    @Test
    fun phoneStateDialogShowsAtMostOnce() {
        PhoneStateDialog.checkAndShow(activity)
        ShadowDialog.getLatestDialog().click(R.id.sv_cancel)
        // Clears the recorded dialogs, so getLatestDialog stays null unless a new dialog appears.
        ShadowDialog.reset()
        // A second check on a new activity must show nothing, and phone_state_show_count must
        // still be 1 after the first showing.
        PhoneStateDialog.checkAndShow(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        AppRun.advance(1000)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(1, SharedPrefs.getInt("phone_state_show_count", 0))
    }

    @Test
    fun pushAlertOpensThePushAndSetsTheSwitch() {
        var opened = false
        val dialog = PushAlertDialog(activity) { opened = true }.apply { show() }
        // Merely showing the dialog already stores push_switch as true, before any click.
        assertTrue(SharedPrefs.getBoolean("push_switch", false))
        dialog.click(R.id.tv_open_notification)
        assertTrue(opened)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun weatherReminderShowsItsTitleAndCloses() {
        val dialog = WeatherReminderDialog(activity).apply { show() }
        assertEquals("白天天气预报", dialog.binding.tvTitle.text.toString())
        dialog.click(R.id.im_close)
        assertFalse(dialog.isShowing)
    }
}
