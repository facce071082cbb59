/*
 * Shows a confirmation dialog, sized to 0.8 of the width, that offers cityName as the default
 * area. The code reported on display and on the select tap is the one held in CityPrefsHolder.
 * Wiring happens in setupViews, and the default button's callback forwards to onConfirm.
 */
package app.feedback.dialog

import android.app.Activity
import android.view.LayoutInflater
import app.common.base.dialog.BindingDialog
import app.weather.config.AppRoutes
import app.weather.core.splash.config.AppServices
import com.yjmfrj.pro.R
import com.privovan.shunxin.databinding.DialogCitySelectViewBinding

class CitySelectDialog(
    context: Activity,
    val cityName: String,
    val onConfirm: () -> Unit
) : BindingDialog(context) {

    /**
     * Calls the generated static inflate(LayoutInflater) by reflection and installs its root as
     * the content view on first access, so the layout is inflated once, by whichever of
     * viewBinding or setupViews reads it first.
     */
    private val binding by lazy {
        (DialogCitySelectViewBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as DialogCitySelectViewBinding).also {
            setContentView(it.root)
        }
    }

    override fun viewBinding(): DialogCitySelectViewBinding = binding

    override fun widthRatio(): Float = 0.8f

    override fun setupViews() {

        binding.tvSelect.setOnClickListener {
            // Disabled before dismissing and re-enabled after 1000 ms, so a fast double tap cannot
            // report the confirmation twice.
            it.isClickable = false
            AppServices.reportCityConfirm(AppRoutes.CityPrefsHolder.cityCode())
            dismiss()
            it.postDelayed({ it.isClickable = true }, 1000)
        }

        AppServices.bindDefault(
            binding.tvDefault,
            AppRoutes.CityPrefsHolder.cityCode()
        ) {
            onConfirm()
        }

        binding.tvContext.apply {
            appendText("请选择添加一个地区，或进入默认地区 ", R.color.cityselect_content_normal)
            appendText(cityName, R.color.cityselect_content_url, 16)
            appendText(" ，我们将为您提供当地的天气服务。", R.color.cityselect_content_normal, 16)
        }

        // Reported only after the buttons and text are wired, using the same city code as the two
        // buttons.
        AppServices.reportCityShown(AppRoutes.CityPrefsHolder.cityCode())
    }
}
