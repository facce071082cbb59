package app.feedback.dialog

import android.app.Dialog
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.privovan.shunxin.databinding.WindowContactUsViewBinding

/**
 * Inflates the binding through its static `inflate` method and makes it the dialog's content.
 */
class ContactBindingFactory(
    val dialog: Dialog,
) : () -> ViewBinding  {

    /**
     * Each call inflates a new layout and replaces the dialog's content, so the lazy wrapper must
     * call it only once.
     */
    override fun invoke(): ViewBinding {
        val inflater = dialog.layoutInflater
        val inflate = WindowContactUsViewBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
        val binding = inflate.invoke(null, inflater) as WindowContactUsViewBinding
        dialog.setContentView(binding.root)
        return binding
    }
}
