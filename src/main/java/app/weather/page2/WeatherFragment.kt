/*
 * Shows the weather page inside a host fragment. It picks background images and an animation from
 * the current weather's wtid, and pauses that animation while the page is hidden. As the user
 * scrolls, it fades in the top bar. Weather changes are debounced through a runnable posted on the
 * background view, which also sets the top bar color that the scroll handler later applies. Scroll
 * positions are passed on to the child page at the current index. Page events are reported on
 * resume and pause only while the info top bar is not visible.
 */
package app.weather.page2

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import common.ui.util.density.DensityHelper
import app.base.common.ext.tryCatch
import app.weather.anim.WeatherBgUtils
import app.weather.config.AppRoutes
import app.weather.core.ui.shared.appViewModel
import app.weather.event.trackClick
import app.weather.event.reportEvent
import app.weather.core.ui.home.WeatherHostFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.privovan.shunxin.databinding.FragmentWeatherBinding
import com.privovan.shunxin.weather.net.bean.CurrentWeatherBean
import com.privovan.shunxin.weather.net.bean.WeatherBean

class WeatherFragment : WeatherHostFragment() {

    private fun getBinding(): FragmentWeatherBinding {
        return requireBinding() as FragmentWeatherBinding
    }

    /**
     * Parsed again on every scroll. It stays fully transparent until the background runnable sees
     * a new animation name, then becomes an opaque blue.
     */
    private var topBarColor = "#00000000"

    /**
     * Stores the animation name derived from the wtid, not the wtid itself, so two wtids that map
     * to the same animation do not restart it.
     */
    private var weatherId = ""

    // Switches the animated background only when the weather animation actually changes
    private var backgroundUpdater = object : Runnable {
        override fun run() {
            tryCatch {
                // When no current weather is available, an empty bean is built so the
                // wtid lookups below still run.
                val current = appViewModel().currentWeather().value?:CurrentWeatherBean()
                val weather = current.weather?:WeatherBean()
                if (weatherId != WeatherBgUtils.getAnimName(weather.wtid)){
                    weatherId = WeatherBgUtils.getAnimName(weather.wtid)
                    getBinding().ivBottomBg.setBackgroundResource(WeatherBgUtils.getBottomBgRes(weather.wtid))
                    WeatherBgUtils.playWeatherAnim(getBinding().weatherBgCurrent,getBinding().weatherBg,WeatherBgUtils.getAnimName(weather.wtid),WeatherBgUtils.getAnimConfig(weather.wtid))
                    // Only takes effect at the next onScrollChanged call, which reads this field
                    // to paint both bars.
                    topBarColor = "#379BFF"
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onWeatherChanged() {
        // Removing any pending runnable before reposting means a burst of changes within 300 ms
        // triggers one background update, which runs with the latest weather.
        getBinding().weatherBg.removeCallbacks(backgroundUpdater)
        getBinding().weatherBg.postDelayed(backgroundUpdater, 300)

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Hiding the fragment is treated like leaving the page, the same as onPause does.
            onPageLeave()
        }
    }


    override fun onPageVisibleChanged(show: Boolean) {
        super.onPageVisibleChanged(show)
        if (show) {
            // Checking the stopped state first avoids resuming a running animation or pausing one
            // that is already stopped.
            if (getBinding().weatherBgCurrent.isAnimStopped()) {
                getBinding().weatherBgCurrent.resumeAnim()
            }
        } else {
            if (!getBinding().weatherBgCurrent.isAnimStopped()) {
                getBinding().weatherBgCurrent.pauseAnim()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The event is reported only while the info top bar is not visible; onPause repeats the
        // same check.
        if (getBinding().infoBar.rlInfoTopBar.visibility != View.VISIBLE){
            reportEvent(AppRoutes.CityPrefsHolder.instance.weatherPageEvent())
        }
    }

    override fun onPause() {
        super.onPause()
        onPageLeave()
        if (getBinding().infoBar.rlInfoTopBar.visibility != View.VISIBLE){
            reportEvent(AppRoutes.CityPrefsHolder.instance.weatherPageEvent())
        }
    }

    override fun initView() {
        super.initView()
        updateMargins()
    }

    // Shifts both background views up by 140dp when the offset mode is on
    private fun updateMargins() {
        // Stays zero when the offset mode is off, which moves both views back to no margin.
        var margin = 0
        if (appViewModel().isBgOffsetEnabled()) {
            margin = DensityHelper.dp2px(140F)
        }
        val weatherBgCurrent = getBinding().weatherBgCurrent
        val layoutParams = (weatherBgCurrent.layoutParams as? ViewGroup.MarginLayoutParams)
        // Skips the relayout when the top margin already matches. Missing MarginLayoutParams count
        // as 0, so with margin 0 nothing is done.
        if ((layoutParams?.topMargin ?: 0) != -margin) {
            (weatherBgCurrent.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = -margin
                // Mirrors the top margin: with the mode on, top is -140dp and bottom is +140dp,
                // converted to pixels.
                bottomMargin = margin
            }
            val weatherBg = getBinding().weatherBg
            (weatherBg.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = -margin
                bottomMargin = margin
            }
            // Layout params changed in place only take effect after a layout request.
            view?.requestLayout()
        }
    }

    override fun showWeather(data: WeatherBean) {
        getBinding().weatherBg.setBackgroundResource(WeatherBgUtils.getBgRes(data.wtid))
        getBinding().ivBottomBg.setBackgroundResource(WeatherBgUtils.getBottomBgRes(data.wtid))
    }

    override fun initListener() {
        super.initListener()
        trackClick(getBinding().setting, AppRoutes.CityPrefsHolder.instance.settingClickEvent()) {
            ARouter.getInstance()
                .build("/main/SettingsActivity")
                .navigation()
        }
    }

    override fun onScrollChanged(scrollY: Int) {
        tryCatch {
            getBinding().topBar.setBackgroundColor(Color.parseColor(topBarColor))
            getBinding().infoBar.rlInfoTopBar.setBackgroundColor(Color.parseColor(topBarColor))
            // Pull-to-refresh is allowed only when scrolled to the very top.
            getBinding().refreshLayout.setRefreshEnabled(scrollY <= 0)
            // Top bar stays transparent until the fade start, then fades in up to the fade end
            when {
                scrollY <= fadeStartHeight() -> {
                    setScrollFraction(scrollY / fadeStartHeight())
                    // Calling mutate keeps the alpha change from leaking into other users of the
                    // same drawable state.
                    getBinding().topBar.background.mutate().alpha = 0
                }

                scrollY <= fadeEndHeight() -> {
                    // The fraction runs from 0 at the fade start to 1 at the fade end. Halfway
                    // gives an alpha of (0.5 * 255).toInt() = 127.
                    setScrollFraction((scrollY - fadeStartHeight()) / (fadeEndHeight()
                            - fadeStartHeight()
                            ))
                    getBinding().topBar.background.mutate().alpha =
                        (getScrollFraction() * 255).toInt()
                }

                else -> {
                    getBinding().topBar.background.mutate().alpha = 255
                }
            }
            val currentFragment =
                getChildPage(currentIndex())
            // Forwards the scroll only to a child page that exists at the current index and is
            // still attached.
            if (currentFragment != null && !currentFragment.isDetached){
                currentFragment.onParentScroll(scrollY)
            }
        }
    }
}
