package app.base.common.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.viewbinding.ViewBinding

/**
 * A dialog whose binding (lazy, it sets the content view) is made when the dialog is created;
 * then setupViews and bindListeners run. The window is dimmed by dimAmount.
 */
abstract class BaseDialog(context: Activity) : Dialog(context) {
    abstract val binding: ViewBinding

    /** The dialog's layout, naming it. */
    open val layoutId: Int = 0

    open val dimAmount: Float = 0.5f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding
        window?.setDimAmount(dimAmount)
        setOnDismissListener { onDismissed() }
        setupViews()
        bindListeners()
    }

    open fun setupViews() {}

    open fun bindListeners() {}

    open fun onDismissed() {}
}
