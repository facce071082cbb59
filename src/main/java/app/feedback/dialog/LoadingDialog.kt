/*
 * Shows a loading dialog whose percentage label climbs over half a second, then waits for
 * showLoadResult to finish it. On success the animation is cancelled, the label jumps to 100% and
 * the dialog is dismissed if it is still visible. On failure it is dismissed with a toast, but
 * only if it is showing.
 */
package app.feedback.dialog

import app.common.base.dialog.BaseDialog
import app.base.common.ext.runOnUi
import app.base.common.ext.showToast
import android.animation.ValueAnimator
import android.app.Activity
import com.privovan.shunxin.databinding.DialogSpeakLoadingBinding

class LoadingDialog(context: Activity) : BaseDialog(context) {

    private var animator: ValueAnimator? = null

    private val bindingDelegate = lazy(LoadingBindingFactory(this))

    override val binding: DialogSpeakLoadingBinding
        get() = bindingDelegate.value as DialogSpeakLoadingBinding

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun bindViews() {
        // Fake progress that stops at a random value between 90 and 95 until the result arrives.
        animator = ValueAnimator.ofInt(0, (90..95).random())
        animator?.duration = 500
        animator?.addUpdateListener {
            binding.tvProgress.text = "${it.animatedValue}%"
        }
        animator?.start()
    }

    fun showLoadResult(success: Boolean){
        runOnUi {
            if (success) {
                // Cancelling first stops a pending animation update from overwriting the 100%
                // label.
                animator?.cancel()
                binding.tvProgress.text = "100%"
                if (isShowing) dismiss()
            } else if (isShowing) {
                dismiss()
                showToast("语音加载失败 请稍后再试~")
            }
        }

    }

}
