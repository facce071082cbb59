/*
 * Dialog base that sizes its window only after the content is set. The width is a fraction of the
 * screen and the height wraps the content.
 */
package app.common.base.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * A dialog as wide as widthRatio of the screen; its subclass gives the binding (which sets the
 * content view) and sets up its views.
 */
abstract class BindingDialog(val activity: Activity) : Dialog(activity) {
    abstract fun viewBinding(): ViewBinding

    open fun widthRatio(): Float = 0.8f

    open fun setupViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding()
        // Example: a screen 1080 pixels wide with the default 0.8 gives 864, and toInt truncates
        // any fraction. A null window skips sizing altogether.
        window?.setLayout((activity.resources.displayMetrics.widthPixels * widthRatio()).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setupViews()
    }
}
