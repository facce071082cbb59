/*
 * Tests the splash screen's privacy dialogs and its splash-ad gating in the Robolectric app. Each
 * test builds SplashActivity, answers the dialogs through AppRun.press, and checks the stored
 * agreement, the launch counter, the started activity and whether push reached the server.
 * PrivacyState.required is set to false before every test. The later-launch helper seeds the
 * polling config, the last-shown time and the count, then reads whether the count rose.
 */
package com.privovan.shunxin.weather

import android.content.DialogInterface
import app.base.common.prefs.SharedPrefs
import app.weather.core.splash.constants.AppConfig
import app.weather.core.splash.helper.PrivacyAgreement
import app.weather.core.splash.helper.PrivacyState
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

@RunWith(AppRunner::class)
class SplashTest {
    private val server = AppRun.resetServer()

    @Before
    fun freshRun() {
        // AppRunner does not reset PrivacyState, so each test sets it itself.
        PrivacyState.required = false
    }

    @After
    fun stop() = AppRun.stop()

    @Test
    fun declineThenLeaveFinishesWithoutAgreementOrPush() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The first negative press declines; the second, on the dialog that follows, leaves, and
        // the activity finishes.
        AppRun.press(DialogInterface.BUTTON_NEGATIVE)
        AppRun.press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(activity.isFinishing)
        assertEquals(false, SharedPrefs.getBoolean(AppConfig.privacyKey(), false))
        assertNull(shadowOf(activity).nextStartedActivity)
        // The sleep and the 5 s advance give background work time, so an empty client/ts list
        // shows that push never started.
        Thread.sleep(1000)
        AppRun.advance(5000)
        assertTrue(server.received("client/ts").isEmpty())
    }

    @Test
    fun agreeingWithPermissionsHeldClosesTheExplanationAndStartsPush() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*AppConfig.permissionList().toTypedArray())
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppRun.advance(1000)
        // Before agreeing, push sends nothing, even after a second of looper time.
        assertTrue(server.received("client/ts").isEmpty())
        AppRun.press(DialogInterface.BUTTON_POSITIVE)
        // With all permissions already held, agreeing also closes the explanation dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(activity.manager.permissionGranted)
        AppRun.runUntil("splash shown and push registered") {
            SharedPrefs.getInt(AppConfig.countKey(), 0) == 1 && server.received("client/register").isNotEmpty()
        }
    }

    @Test
    fun declineThenConfirmGoesOn() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppRun.press(DialogInterface.BUTTON_NEGATIVE)
        // Confirming on the second dialog saves the agreement and asks for a permission.
        AppRun.press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(SharedPrefs.getBoolean(AppConfig.privacyKey(), false))
        assertTrue(shadowOf(activity).lastRequestedPermission != null)
    }

    /** A later launch: no dialog, and the splash only when the polling config allows it. */
    private fun laterLaunchShowsSplash(polling: String, lastShown: Long, count: Int): Boolean {
        server.putData("api/polling", polling)
        SharedPrefs.put(AppConfig.timeKey(), lastShown)
        SharedPrefs.put(AppConfig.countKey(), count)
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Waits until the activity finishes or the count rises above the seeded value.
        AppRun.runUntil("splash or main") { activity.isFinishing || SharedPrefs.getInt(AppConfig.countKey(), 0) > count }
        val shown = SharedPrefs.getInt(AppConfig.countKey(), 0) > count
        // Advancing 6 s lets any splash run out, so MainActivity starts in every case.
        AppRun.advance(6000)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        return shown
    }

    @Test
    fun splashGating() {
        // The polling config has the splash switch on, a 30 s interval and a limit of 3.
        val on = """{"data":{"gromore":{"stream_ads":[{"splash":{"sw":1}}],"splash_config":[{"interval":30,"limit":3}]}}}"""
        // The agreement is stored beforehand, so no dialog shows.
        PrivacyAgreement.save(RuntimeEnvironment.getApplication(), true)
        val now = System.currentTimeMillis()
        // 31 s since the last splash is over the 30 s interval, and a count of 2 is under the
        // limit of 3, so the splash shows.
        assertTrue("all allow", laterLaunchShowsSplash(on, now - 31_000, 2))
        assertTrue("switch off", !laterLaunchShowsSplash(on.replace("\"sw\":1", "\"sw\":0"), 0, 0))
        // 10 s is under the 30 s interval, so no splash; in the next check, a count of 3 reaches
        // the limit.
        assertTrue("interval not reached", !laterLaunchShowsSplash(on, now - 10_000, 0))
        assertTrue("limit reached", !laterLaunchShowsSplash(on, 0, 3))
    }
}
