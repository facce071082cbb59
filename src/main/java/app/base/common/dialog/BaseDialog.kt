/*
 * Base for dialogs whose content comes from a view binding. onCreate sets the content, the window
 * dim and the dismiss hook, then calls setupViews before bindListeners, so listeners can rely on
 * views that are already set up.
 */
package app.base.common.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.viewbinding.ViewBinding

/**
 * A dialog over its views' binding: on create it shows the binding's root (unless the binding
 * already set it as the content), dims the window behind by dimAmount, then sets up the views and
 * listeners. onDismissed runs on every dismissal.
 */
abstract class BaseDialog(activity: Activity) : Dialog(activity) {
    /**
     * Read first thing in onCreate, so an implementation must have it ready before the dialog is
     * created.
     */
    abstract val binding: ViewBinding

    /** The layout the binding inflates. */
    open val layoutId: Int = 0

    open val dimAmount: Float = 0.5f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = binding.root
        if (root.parent == null) setContentView(root)
        window?.setDimAmount(dimAmount)
        // Replaces any dismiss listener set before onCreate.
        setOnDismissListener { onDismissed() }
        setupViews()
        bindListeners()
    }

    open fun setupViews() {}

    open fun bindListeners() {}

    open fun onDismissed() {}
}
