/*
 * Fragment base that leaves inflation to the androidx Fragment layout constructor. Subclasses put
 * their view setup in an override that runs again each time the view is recreated, for example on
 * return from the back stack.
 */
package app.base.core.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A fragment that inflates the given layout and sets up its views in [initViews] once the view
 * exists.
 */
abstract class BaseFragment(@LayoutRes layoutResId: Int) : Fragment(layoutResId) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    open fun initViews() = Unit
}
