package base.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * An activity with an injected view model and a binding whose first use sets the content view;
 * onCreate touches the binding, then runs the screen's setupViews, initView and initListeners.
 */
abstract class BaseActivity<VM : ViewModel> : AppCompatActivity() {
    abstract val viewModel: VM
    abstract val binding: ViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding
        setupViews(savedInstanceState)
        initView(savedInstanceState)
        initListeners()
    }

    open fun setupViews(savedInstanceState: Bundle?) {}

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initListeners() {}
}
