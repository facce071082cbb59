/*
 * Base activity that fixes the order of a screen's creation hooks and ties each screen to the
 * app-wide refresh result.
 */
package base.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.weather.core.ui.shared.appViewModel

/**
 * An activity with an injected view model and a binding whose first use sets the content view;
 * onCreate touches the binding, then runs the screen's hooks: setupViews, initView (with the
 * saved state, then without), onCreateContent and initListeners. onDataRefreshed runs after each
 * weather refresh that succeeded.
 */
abstract class BaseActivity<VM : ViewModel> : AppCompatActivity() {
    abstract val viewModel: VM
    abstract val binding: ViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the binding forces it to be created before any hook touches a view.
        binding
        setupViews(savedInstanceState)
        initView(savedInstanceState)
        initView()
        onCreateContent(savedInstanceState)
        initListeners()
        // Bound to this activity's lifecycle; LiveData hands a new observer the latest value, so a
        // screen created after a successful refresh gets onDataRefreshed once it starts.
        appViewModel().refreshResult.observe(this) { if (it) onDataRefreshed() }
    }

    open fun setupViews(savedInstanceState: Bundle?) {}

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initView() {}

    open fun onCreateContent(savedInstanceState: Bundle?) {}

    open fun initListeners() {}

    open fun onDataRefreshed() {}
}
