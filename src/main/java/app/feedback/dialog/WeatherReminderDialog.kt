/*
 * Shows a daytime weather reminder dialog with a fixed title and a close button that dismisses it.
 * WeatherBindingFactory inflates its binding lazily on first access and also installs it as the
 * dialog's content.
 */
package app.feedback.dialog

import app.common.base.dialog.BaseDialog
import android.app.Activity
import com.privovan.shunxin.databinding.DialogWeatherReminderViewBinding

class WeatherReminderDialog(
    context: Activity,
) : BaseDialog(context) {

    private val bindingDelegate = lazy(WeatherBindingFactory(this))

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun bindViews() {
        binding.tvTitle.text = "白天天气预报"
        // The close button stays disabled for a second to ignore repeated taps.
        binding.imClose.setOnClickListener {
            it.isClickable = false
            dismiss()
            it.postDelayed({ it.isClickable = true }, 1000)
        }
    }

    override val binding: DialogWeatherReminderViewBinding
        get() = bindingDelegate.value as DialogWeatherReminderViewBinding

}
