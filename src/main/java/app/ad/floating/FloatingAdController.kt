/*
 * Shows an ad view as a floating banner across the top of the current activity's content frame,
 * queued by priority, and removes it when a countdown ends. requestShow first asks
 * DialogPriorityUtil for a slot. It then calls rebuildContainer, which wraps expressView in a
 * fresh FloatAdLayout, and showAd, which attaches that layout to android.R.id.content with an
 * enter animation, starts the timer and records how often the ad showed today. When the timer
 * finishes, hideWithAnimation plays the exit animation, detaches the container and calls dismiss,
 * which cancels the timer, marks AdState dismissed and releases the slot. rebuildContainer must
 * run before showAd, because showAd dereferences floatContainer.
 */
package app.ad.floating

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.melrivik.thirdlibrary.utils.DialogPriorityUtil
import app.weather.common.util.StatusBarUtils as StatusBarUtil
import com.yjmfrj.pro.R

import app.base.common.ext.logE
import app.base.common.prefs.SharedPrefs
import app.base.lib.util.dialog.PriorityDialog
import app.weather.core.ad.view.AdContainerLayout
import app.weather.core.ad.view.FloatAdLayout
import app.weather.config.AppRoutes
import app.weather.config.AppRoutes.PrefKeys
import app.weather.core.splash.config.AppServices.isActivityAlive
import app.weather.core.common.util.ActivityHolder
import app.weather.core.common.util.AdSwitch
import app.weather.core.common.util.AnimationUtil
import app.weather.core.common.util.TimeUtil
import app.weather.core.tool.time.currentTimeSeconds
import common.ui.util.density.DensityHelper.dp2px

/**
 * animationTime is the display time in seconds, because startCountdown multiplies it by 1000.
 */
class FloatingAdController(
  var expressView: View,
  private var animationTime: Long,
) : PriorityDialog {

  private var activity: Activity? = null
  private var showing = false
  private var countDownTimer: CountDownTimer? = null
  private var floatContainer: AdContainerLayout? = null

  fun setActivity(activity: Activity?) {
    this.activity = activity
  }

  override fun getActivity(): Activity? = activity

  override fun getPriority(): Int = AppRoutes.Priority.FLOAT_AD.value

  fun getAnimationTime(): Long = animationTime

  fun setAnimationTime(animationTime: Long) {
    this.animationTime = animationTime
  }

  fun getContext(): Activity? = activity

  override fun isShowing(): Boolean = showing

  /**
   * Rebinds to the foreground activity. If that activity is dead or implements AdStateListener, it
   * returns early and leaves floatContainer as it was.
   */
  override fun rebuildContainer() {
    activity = ActivityHolder.currentActivityRef()?.get()
    if (!isActivityAlive(activity)) return
    if (activity is AdState.AdStateListener) return

    floatContainer = FloatAdLayout(activity!!)

    val params = FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
    )
    floatContainer?.removeAllViews()
    floatContainer?.addView(expressView, params)
  }

  /**
   * Stops the countdown, frees the DialogPriorityUtil slot and drops the activity reference.
   */
  override fun dismiss() {
    countDownTimer?.cancel()
    countDownTimer = null
    showing = false
    // The container stays attached here; only hideWithAnimation or a later showAd removes it from
    // the view tree.
    AdState.setDismissed(true)
    DialogPriorityUtil.onDialogDismiss()
    activity = null
  }

  override fun requestShow() {
    activity = ActivityHolder.currentActivityRef()?.get()

    // The ad is only built and shown when tryShow grants it a slot at this priority; otherwise
    // nothing happens.
    if (DialogPriorityUtil.tryShow(
        activity,
        this,
        getPriority(),
        false,
      )
    ) {
      // The slot is already held at this point, so a dead activity has to release it through
      // dismiss.
      if (!isActivityAlive(activity)) {
        dismiss()
        return
      }
      rebuildContainer()
      showAd()
    }
  }

  /**
   * Unlike requestShow, this skips tryShow and takes the current activity inside rebuildContainer.
   */
  override fun refreshAndShow() {
    rebuildContainer()
    showAd()
  }

  override fun resumeShow() {
    rebuildContainer()
    showAd()
  }

  private fun showAd() {
    // Each exit path goes through dismiss, so the priority slot is released.
    if (!isActivityAlive(activity) ||
      AdSwitch.isAdClosed()
    ) {
      dismiss()
      return
    }

    val currentActivity = activity
    // 某些页面不允许叠加悬浮广告
    if (currentActivity is AdState.AdStateListener) {
      dismiss()
      return
    }

    showing = true

    val root = currentActivity!!.findViewById<ViewGroup>(android.R.id.content)
    if (root is FrameLayout) {
      // Any earlier floating ad with this id is removed first, so only one is attached. The
      // container then takes the same id, so the next call finds and replaces it.
      root.findViewById<View>(R.id.ad_floatting)?.let { root.removeView(it) }
      floatContainer!!.id = R.id.ad_floatting

      val params = buildLayoutParams(activity!!)
      // An exception while attaching is only logged. In that case the timer is not started and the
      // show is not counted.
      try {
        root.addView(floatContainer, params)
        floatContainer!!.bringToFront()
        floatContainer!!.startAnimation(
          AnimationUtil.enterAnimation(300L),
        )
        startCountdown()
        recordShowStats()
      } catch (e: Exception) {
        logE(e.message.toString())
      }
    }
  }

  private fun startCountdown() {
    // Cancelling first keeps only one timer running when showAd runs again.
    countDownTimer?.cancel()
    countDownTimer = null

    // Ticks are ignored, so the ad simply hides at the end. For example, animationTime 5 hides it
    // after 5000 ms.
    countDownTimer = object : CountDownTimer(animationTime * 1000, 1000) {
      override fun onTick(millisUntilFinished: Long) = Unit
      override fun onFinish() = hideWithAnimation()
    }
    countDownTimer?.start()
  }

  private fun buildLayoutParams(context: Context): FrameLayout.LayoutParams {
    val layoutParams = FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
    ).apply {
      gravity = Gravity.CENTER_HORIZONTAL
    }
    // The top margin is the status bar height plus 3 dp, so the banner sits just below the status
    // bar. Each side margin is 12 dp.
    val statusBarHeight = StatusBarUtil.getStatusBarHeight(context).plus(dp2px(3))
    layoutParams.topMargin = statusBarHeight
    layoutParams.rightMargin = dp2px(12)
    layoutParams.leftMargin = layoutParams.rightMargin
    return layoutParams
  }

  private fun recordShowStats() {
    val keys = PrefKeys.floatAd
    val lastShowTime = SharedPrefs.getLong(keys.lastShowTime, 0L)
    val dayShows = SharedPrefs.getLong(keys.showCount, 0L)
    // The time is stored in seconds, so it is multiplied by 1000 for isToday. A last show today
    // with a count of 4 gives 5; a last show yesterday resets the count to 1.
    if (TimeUtil.isToday(lastShowTime * 1000)) {
      SharedPrefs.put(keys.showCount, dayShows + 1)
    } else {
      SharedPrefs.put(keys.showCount, 1L)
    }
    SharedPrefs.put(keys.lastShowTime, currentTimeSeconds())
  }

  fun hideWithAnimation() {
    countDownTimer?.cancel()
    countDownTimer = null
    // This throws if rebuildContainer never created a container.
    val container = floatContainer!!
    container.startAnimation(
      AnimationUtil.exitAnimation(300L),
    )

    // The container leaves the content frame once the exit animation has run.
    container.postDelayed({ (container.parent as? ViewGroup)?.removeView(container) }, 300L)
    // dismiss runs right away, before the delayed removal of the container.
    dismiss()
  }
}
