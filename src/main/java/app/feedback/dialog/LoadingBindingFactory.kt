package app.feedback.dialog

import android.app.Dialog
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.privovan.shunxin.databinding.DialogSpeakLoadingBinding

/**
 * Inflates the binding through its static `inflate` method and makes it the dialog's content.
 */
class LoadingBindingFactory(
    val dialog: Dialog,
) : () -> ViewBinding  {

    /**
     * The generated static inflate(LayoutInflater) is looked up by reflection, so getMethod throws
     * if that method is renamed or removed.
     */
    override fun invoke(): ViewBinding {
        val inflater = dialog.layoutInflater
        val inflate = DialogSpeakLoadingBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
        val binding = inflate.invoke(null, inflater) as DialogSpeakLoadingBinding
        dialog.setContentView(binding.root)
        return binding
    }
}
