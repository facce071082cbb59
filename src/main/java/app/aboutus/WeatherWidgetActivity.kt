/*
 * Shows the home-screen weather widgets the app offers. setupViews sets up the title bar and binds
 * the fixed widgets list to rvWidgetList through WidgetListAdapter. onResume checks
 * WidgetGuide.pendingGuide and, when it is set, clears it, calls WidgetGuide.track() and navigates
 * to the main route with the widget target.
 */
package app.aboutus

import android.os.Bundle
import android.view.LayoutInflater
import app.adapter.WidgetListAdapter
import app.common.navigateTo
import app.weather.config.AppRoutes
import app.widget.WidgetGuide
import base.ui.BaseActivity
import app.base.common.mvvm.BaseViewModel
import com.yjmfrj.pro.R
import com.privovan.shunxin.databinding.ActivityWeatherWidgetBinding
import com.privovan.shunxin.weather.net.bean.WeatherWidgetBean
import org.koin.android.ext.android.inject

open class WeatherWidgetActivity : BaseActivity<BaseViewModel>() {
    /**
     * Each entry holds a display name, a preview image resource and an integer passed to
     * WeatherWidgetBean, and is handed to the adapter as is.
     */
    var widgets: List<WeatherWidgetBean> = arrayListOf(
        WeatherWidgetBean("今日天气", R.mipmap.img_widget_preview_41, 2),
        WeatherWidgetBean("时钟天气", R.mipmap.img_widget_preview_42, 3),
        WeatherWidgetBean("多功能天气", R.mipmap.img_widget_preview_43, 4),
    )

    override val viewModel: BaseViewModel by inject()

    /**
     * The first access inflates by reflection and calls setContentView, which happens on the first
     * title call in setupViews.
     */
    override val binding: ActivityWeatherWidgetBinding by lazy {
        val binding = ActivityWeatherWidgetBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityWeatherWidgetBinding
        setContentView(binding.root)
        binding
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.title.setTitle("天气小组件","#323232")
        binding.title.setRightTvSize(14f)
        binding.title.setRightTvStr("查看如何添加")
        binding.title.setRightTvColor("#323232")
        // The right-hand title text is wired to OpenWidgetGuide.
        binding.title.setRightTvClick(OpenWidgetGuide)

        binding.rvWidgetList.setAdapter(
            WidgetListAdapter(
                this,
                widgets,
                R.layout.item_widget_item_view
            )
        )

    }

    override fun onDataRefreshed() {
        // Do nothing here
    }


    override fun onResume() {
        super.onResume()
        // The flag is cleared before navigating, so one pending request leads to one redirect
        // rather than one on every resume.
        if (WidgetGuide.pendingGuide) {
            WidgetGuide.pendingGuide = false  // 展示完v设置 false
            WidgetGuide.track()
            navigateTo( AppRoutes.CityPrefsHolder.mainRoute(),
                expires = AppRoutes.CityPrefsHolder.widgetTarget())
        }
    }

}
