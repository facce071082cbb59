/*
 * Hosts the settings screen: the activity inflates its view binding, makes it the content view and
 * places a SettingsFragment with isBack set to true into the frameSetting container.
 */
package app.aboutus

import android.os.Bundle
import android.view.LayoutInflater
import app.settings.SettingsFragment
import base.ui.BaseActivity
import app.base.common.mvvm.BaseViewModel
import base.util.replaceFragment
import com.privovan.shunxin.databinding.SettingsActivityBinding
import org.koin.android.ext.android.inject

open class SettingsActivity : BaseActivity<BaseViewModel>() {
    override val viewModel: BaseViewModel by inject()

    /**
     * Inflated through the generated static inflate(LayoutInflater) by reflection; the first
     * access also calls setContentView, which happens in setupViews when frameSetting is read.
     */
    override val binding: SettingsActivityBinding by lazy {
        val binding = SettingsActivityBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as SettingsActivityBinding
        setContentView(binding.root)
        binding
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        replaceFragment(supportFragmentManager, SettingsFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isBack", true)
            }
        }, binding.frameSetting.id)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

    }
}
