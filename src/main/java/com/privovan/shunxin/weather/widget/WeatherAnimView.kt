/*
 * Fades a solid background colour between 60% and full opacity and back, 3 seconds each way, until
 * it is paused.
 */
package com.privovan.shunxin.weather.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The animated weather background: its colour breathes while the animation runs. */
class WeatherAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val animator = ValueAnimator.ofFloat(0.6f, 1f).apply {
        duration = 3000
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        // Sets the view's own alpha, so the whole view fades and not only its colour.
        addUpdateListener { alpha = it.animatedValue as Float }
    }

    /**
     * Only play sets this, so it names the last animation asked for, even while paused.
     */
    var animName = ""
        private set

    fun play(name: String, color: Int) {
        animName = name
        setBackgroundColor(color)
        animator.start()
    }

    /** True while the animation is not running. */
    fun isAnimStopped(): Boolean = !animator.isStarted || animator.isPaused

    /** Resumes (or starts) the animation. */
    fun resumeAnim() = if (animator.isPaused) animator.resume() else animator.start()

    /** Pauses the animation. */
    fun pauseAnim() = animator.pause()
}
