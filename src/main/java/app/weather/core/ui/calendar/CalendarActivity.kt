/*
 * An activity whose only content is CalendarFragment, which it passes an isBack flag set to true.
 */
package app.weather.core.ui.calendar

import base.ui.BaseActivity
import app.base.common.mvvm.BaseViewModel
import base.util.replaceFragment
import app.weather.core.ui.fragment.CalendarFragment

import android.os.Bundle
import android.view.LayoutInflater

import com.privovan.shunxin.databinding.ActivityCalendarBinding

import org.koin.android.ext.android.inject

open class CalendarActivity : BaseActivity<BaseViewModel>() {

    /**
     * The view model is resolved from Koin on first access.
     */
    override val viewModel: BaseViewModel by inject()

    // 通过反射调用生成的 inflate 方法创建绑定，并设为页面内容
    override val binding: ActivityCalendarBinding by lazy {
        // Because the lazy block also calls setContentView, the layout is attached the first time
        // binding is read, which here happens in onCreateContent.
        val inflated = ActivityCalendarBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityCalendarBinding
        setContentView(inflated.root)
        inflated
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        val fragment = CalendarFragment()
        val bundle = Bundle()
        bundle.putBoolean("isBack", true)
        fragment.arguments = bundle

        // Puts the fragment into the binding's fragmentContainer, so the binding must already be
        // inflated; reading it here does that.
        replaceFragment(supportFragmentManager, fragment, binding.fragmentContainer.id)
    }
}
