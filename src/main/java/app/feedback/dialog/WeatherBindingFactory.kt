package app.feedback.dialog

import android.app.Dialog
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.privovan.shunxin.databinding.DialogWeatherReminderViewBinding

/**
 * Inflates the binding through its static `inflate` method and makes it the dialog's content.
 */
class WeatherBindingFactory(
    val dialog: Dialog,
) : () -> ViewBinding  {

    /**
     * The static inflate(LayoutInflater) is found by name, and getMethod throws
     * NoSuchMethodException if it is missing.
     */
    override fun invoke(): ViewBinding {
        val inflater = dialog.layoutInflater
        val inflate = DialogWeatherReminderViewBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
        val binding = inflate.invoke(null, inflater) as DialogWeatherReminderViewBinding
        dialog.setContentView(binding.root)
        return binding
    }
}
