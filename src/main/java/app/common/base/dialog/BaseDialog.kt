/*
 * Dialog base whose onCreate fixes the order of setup: content view through the binding, then the
 * window dim, then the subclass's bindViews.
 */
package app.common.base.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.viewbinding.ViewBinding

/**
 * A dialog whose binding (lazy, it sets the content view) is made when the dialog is created;
 * then bindViews runs. The window is dimmed by getDimAmount().
 */
abstract class BaseDialog(context: Activity) : Dialog(context) {
    abstract val binding: ViewBinding

    open fun getDimAmount(): Float = 0.5f

    open fun bindViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bare read forces the binding to be built, so its views exist before the dim is
        // applied and before bindViews runs.
        binding
        window?.setDimAmount(getDimAmount())
        bindViews()
    }
}
