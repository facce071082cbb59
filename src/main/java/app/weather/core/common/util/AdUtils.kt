/*
 * Holds small ad-side helpers: a tracker of the last resumed activity, the user's no-ads switch
 * read from SharedPrefs, vertical slide animations and a same-day check. The tracker sees
 * activities only after it has been registered as the Application's lifecycle callbacks.
 */
package app.weather.core.common.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import app.base.common.prefs.SharedPrefs
import java.lang.ref.WeakReference
import java.util.Calendar

/** The activity in the foreground, followed through the Application's lifecycle callbacks. */
object ActivityHolder : Application.ActivityLifecycleCallbacks {
    /**
     * A weak reference, so holding it does not keep a finished activity in memory; get() may
     * return null once the activity is collected.
     */
    private var current: WeakReference<Activity>? = null

    fun currentActivityRef(): WeakReference<Activity>? = current

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The reference is cleared only if the destroyed activity is the one held; if another
        // activity resumed since, its reference stays.
        if (current?.get() === activity) current = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}

/** The user's "no ads" switch (the ad settings keep it under CLOSED_KEY). */
object AdSwitch {
    const val CLOSED_KEY = "ads_closed"

    fun isAdClosed(): Boolean = SharedPrefs.getBoolean(CLOSED_KEY, false)
}

/** A view slides in from above its place, and back up. */
object AnimationUtil {
    fun enterAnimation(duration: Long): Animation = slide(-1f, 0f, duration)

    fun exitAnimation(duration: Long): Animation = slide(0f, -1f, duration)

    /**
     * Offsets are RELATIVE_TO_SELF fractions: -1 is one full view height above its place and 0 is
     * its place; X never moves.
     */
    private fun slide(from: Float, to: Float, duration: Long) = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to,
    ).also { it.duration = duration }
}

object TimeUtil {
    /** Whether the time (ms) falls on today's date. */
    fun isToday(millis: Long): Boolean {
        val day = Calendar.getInstance().apply { timeInMillis = millis }
        val now = Calendar.getInstance()
        // Compares year and day of year in the default time zone, so a time on the same date of
        // another year gives false.
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }
}
