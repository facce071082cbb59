/*
 * Base for view-bound pager pages: onCreateView builds the binding through createBinding, and
 * onViewCreated then runs onInitView and observeData. onResume fires onFirstLoad once, before
 * every onLoadData. release clears the binding and the loaded flag, so the next resume counts as a
 * first load again.
 */
package app.weather.page2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.base.common.mvvm.BaseViewModel

/**
 * A lazily loaded pager page: onFirstLoad runs when the page is first resumed (shown), onLoadData
 * on every show; the parent pager calls onPageSelected when it turns to the page.
 */
abstract class BaseFragment<VM : BaseViewModel, B : ViewBinding>(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    abstract val viewModel: VM
    private var _binding: B? = null
    /**
     * Throws when read before onCreateView or after release.
     */
    val binding: B get() = _binding!!
    /**
     * Set on the first resume; only release clears it.
     */
    private var loaded = false

    abstract fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): B

    abstract fun onInitView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInitView()
        observeData()
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            onFirstLoad()
        }
        onLoadData()
    }

    open fun observeData() {}

    open fun onFirstLoad() {}

    open fun onLoadData() {}

    open fun onPageSelected() {
        // onPageSelected only forwards to onSelected, so a page may override either one.
        onSelected()
    }

    open fun onSelected() {}

    open fun onStateChanged(state: Int) {}

    /** The parent's scroll, handed to the page it shows. */
    open fun onParentScroll(scrollY: Int) {}

    open fun hasLifecycleListener(): Boolean = false

    fun release() {
        loaded = false
        _binding = null
    }
}
