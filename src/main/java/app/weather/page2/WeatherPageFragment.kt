/*
 * Shows one city's weather page inside a paged weather screen, taking its WeatherBean from the
 * shared city store at the index passed in the fragment arguments. Data reaches
 * viewModel.weatherData through postWeatherData or onLoadData, and observeData pushes each value
 * into the top, middle, hourly, 15-day, life, CCTV and 40-day views while switching the error
 * view. Scroll changes from the StickyScrollView fade the backgrounds, report the offset to the
 * parent WeatherFragment, and show ads and send stat events for sections that are on screen.
 * viewModel.lastRefreshTime keeps onLoadData and onFirstLoad from binding the same refresh twice,
 * and lifecycle callbacks are passed on to an optional NewsFragment listener.
 */
package app.weather.page2

import android.annotation.SuppressLint
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.base.common.ext.nonNullList
import app.base.common.ext.tryCatch
import app.base.common.ext.visible
import app.weather.page2.BaseFragment
import common.ui.util.density.DensityHelper.dp2px
import common.ui.util.density.DensityHelper.screenHeight
import common.ui.util.density.DensityHelper.screenWidth
import app.weather.core.ad.AdIdProvider
import common.ui.util.density.DensityHelper
import app.weather.core.ui.common.event.RefreshEvent
import app.weather.core.ui.common.event.StatEvents
import app.weather.core.ui.data.Cities
import app.weather.core.ui.data.ErrorViewHelper
import app.weather.core.ui.shared.appViewModel
import app.weather.event.reportEvent
import app.viewmodel.WeatherViewModel
import app.weather.core.ui.widget.StickyScrollView
import com.melrivik.thirdlibrary.widget.shapview.ShapeView
import com.yjmfrj.pro.R
import com.privovan.shunxin.databinding.FragmentWeatherPageBinding
import com.privovan.shunxin.weather.MainActivity
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.privovan.shunxin.weather.widget.CustomHomeBehavior
import org.koin.android.ext.android.inject

class WeatherPageFragment :
    BaseFragment<WeatherViewModel, FragmentWeatherPageBinding>(R.layout.fragment_weather_page), StickyScrollView.OnScrollListener {

    override val viewModel: WeatherViewModel by inject()
    /**
     * When set, the visibility checks look at infoStream instead of llCctv or llLife, and hidden,
     * pause, resume and user-visible callbacks are forwarded to it.
     */
    private var lifecycleListener: NewsFragment? = null
    /**
     * Created in onInitView and attached to layoutTopWeather's CoordinatorLayout params;
     * scrollBehaviorBy drives it directly.
     */
    private var behavior: CustomHomeBehavior? = null
    private var pageIndex: Int = 0

    /**
     * getGlobalVisibleRect is true when any part of the view is on screen; any exception thrown
     * while checking gives false.
     */
    private fun isCctvVisible(): Boolean {
        try {
            return if (lifecycleListener == null) {
                binding.llCctv.getGlobalVisibleRect(Rect())
            } else {
                binding.infoStream.getGlobalVisibleRect(Rect())
            }
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * True only when the enabled flag is set and either the CCTV or the life section (or
     * infoStream, when a listener is set) is visible.
     */
    private fun isLoadable(): Boolean {
        return this.enabled && (isCctvVisible() || isLifeVisible())
    }

    /**
     * Runs on every scroll change, and each section is checked on its own, so several ads can be
     * shown and several events reported in one call. Ad width is the screen width in dp minus 24,
     * e.g. a 360 dp screen gives 336. When the top ad is off, the second ad waits until scrollY
     * passes 80 px; when it is on, initAds shows it at once.
     */
    private fun updateAdsOnScroll(scrollY: Int): Unit {
        // Update weather ad
        if (!appViewModel().isTopAdEnabled() && scrollY > 80) {
            binding.advWeatherTow.showAd(AdIdProvider.adSource(), DensityHelper.screenWidthDp() - 24)
        }

        // Update 24-hour ad
        if (binding.weatherHoursView24.getGlobalVisibleRect(Rect())) {
            binding.advWeather24.showAd(AdIdProvider.adSource(), DensityHelper.screenWidthDp() - 24)
        }
        // Called on every scroll, whether or not the hourly view is visible.
        binding.weatherHoursView24.onScrolled()

        // Update 15-day ad and report the 15-day section shown
        if (binding.fifLayout15.getGlobalVisibleRect(Rect())) {
            binding.advWeatherFif.showAd(AdIdProvider.adSource(), DensityHelper.screenWidthDp() - 24)
            // Reported on each scroll change while the 15-day section stays visible, so it can
            // repeat.
            reportEvent(StatEvents.fifteenDayShown())
        }

        // Update 40-day ad
        if (binding.fortyWeatherView.getGlobalVisibleRect(Rect())) {
            binding.advWeatherForty.showAd(AdIdProvider.adSource(), DensityHelper.screenWidthDp() - 24)
        }

        // Update Life ad
        if (binding.llLife.getGlobalVisibleRect(Rect())) {
            binding.advWeatherLife.showAd(AdIdProvider.adSource(), DensityHelper.screenWidthDp() - 24)
            reportEvent(StatEvents.lifeShown())
        }

        // Report CCTV section shown
        if (binding.llCctv.getGlobalVisibleRect(Rect())) {
            reportEvent(StatEvents.cctvShown())
        }

        // Report 40-day section shown
        if (binding.fortyWeatherView.getGlobalVisibleRect(Rect())) {
            reportEvent(StatEvents.fortyDayShown())
        }
    }

    /**
     * layoutAd loads unless both the rain state and the top ad are on, the same rule observeData
     * uses for its visibility. The per-section ads are made loadable here so that later showAd
     * calls from scrolling can proceed.
     */
    private fun initAds(): Unit {
        if (!binding.layoutWeatherMiddle.getRainState() || !appViewModel().isTopAdEnabled()) {
            binding.layoutAd.loadAd()
        }

        binding.layoutTopWeather.loadTopAd()

        binding.advWeatherTow.setCanLoadable(true)
        binding.advWeather24.setCanLoadable(true)
        binding.advWeatherFif.setCanLoadable(true)
        binding.advWeatherForty.setCanLoadable(true)
        binding.advWeatherLife.setCanLoadable(true)

        if (appViewModel().isTopAdEnabled()) {
            binding.advWeatherTow.showAd(AdIdProvider.adSource(), DensityHelper.screenWidthDp() - 24)
        }
    }

    /**
     * An empty msg (the bean's wt) is treated as no weather: the error view is inflated once and
     * kept in viewModel.errorView, and the content is hidden. A non-empty msg shows the content
     * again and hides the error view only if it is currently visible.
     */
    private fun toggleErrorView(msg: String) {
        tryCatch {
            if (msg.isEmpty()) {
                val weatherErrorView = viewModel.errorView
                if (weatherErrorView == null) {
                    viewModel.errorView = binding.layoutError.inflate()
                }
                viewModel.errorView?.visible(true)

                binding.layoutTopWeather.visible(false)
                binding.scrollview.visible(false)
            } else {
                binding.scrollview.visible(true)
                binding.layoutTopWeather.visible(true)

                val view = viewModel.errorView
                if (view?.visibility == View.VISIBLE) {
                    ErrorViewHelper.hide(view)
                }
            }
        }
    }

    /**
     * Posted to the parent pager so that its measuredHeight is read after layout. Height is the
     * pager height minus 157 dp when the top ad is on; e.g. 1800 px with dp2px(157) = 471 px gives
     * 1329 px, while the width is always the screen width.
     */
    private fun adjustPageOneHeight(): Unit {
        // Calculate page height based on current device and parent height
        val parentPage = findParentPage()
        parentPage?.viewPager()?.post {
            tryCatch {
                val topPadding = if (appViewModel().isTopAdEnabled()) dp2px(157f) else 0
                val params = binding.rlPageOne.layoutParams as LinearLayout.LayoutParams
                params.width = screenWidth()
                val pager = findParentPage()?.viewPager() ?: ViewPager::class.java.newInstance()
                params.height = pager.measuredHeight - topPadding
                binding.rlPageOne.layoutParams = params
            }
        }
    }

    private fun bindLife(it: WeatherBean) {
        binding.llLife.setLife(it)
    }

    /**
     * A null bean becomes an empty WeatherBean for the hourly check and the life view. The hourly
     * view is updated only when ybhs has entries, so an empty list leaves the data it already
     * shows.
     */
    private fun bindWeather(it: WeatherBean?) {
        binding.fifLayout15.setWeatherData(it)

        if ((it ?: WeatherBean()).ybhs.nonNullList().isNotEmpty()) {
            binding.weatherHoursView24.setData(it)
        }

        bindLife(it ?: WeatherBean())
        binding.llCctv.setCCTV(it)
    }

    private fun isLifeVisible(): Boolean {
        try {
            return if (lifecycleListener == null) {
                binding.llLife.getGlobalVisibleRect(Rect())
            } else {
                binding.infoStream.getGlobalVisibleRect(Rect())
            }
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Returns the host activity's weather fragment only while the activity is present, not
     * finishing, and that fragment is added; a failed cast or any other exception gives null.
     */
    private fun findParentPage(): WeatherFragment? {
        try {
            if (activity != null && !requireActivity().isFinishing) {
                val mainActivity = (activity ?: FragmentActivity()) as MainActivity
                val page = mainActivity.weatherFragment()

                if (page.isAdded) {
                    return page
                } else {
                    return null
                }
            } else {
                return null
            }
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Ads are started only when the parent pager's current index equals this page's index. The
     * store entry is copied into weatherData only when its wtid is non-empty; otherwise dataLoaded
     * stays false and the copy is tried again on the next call. For example, index 2 with a list
     * of size 2 fails the range check, falls back to an empty bean, and is not loaded.
     */
    override fun onLoadData() {
        if (!isAdded) return

        super.onLoadData()

        tryCatch {
            val parentPage = findParentPage()
            if (parentPage != null && parentPage.currentIndex() == viewModel.index) {
                initAds()
            }
        }
        if (!viewModel.dataLoaded) {
            // The checks mean 0 <= index < size. When they fail, an empty WeatherBean is used
            // instead.
            val bean = if (viewModel.index >= 0 && Cities.store.weatherList().nonNullList().size - 1 >= viewModel.index) Cities.store.weatherList()[viewModel.index] else WeatherBean()
            if (bean.wtid.isNotEmpty()) {
                viewModel.weatherData.value = if (viewModel.index >= 0 && Cities.store.weatherList().nonNullList().size - 1 >= viewModel.index) Cities.store.weatherList()[viewModel.index] else WeatherBean()
                viewModel.dataLoaded = true
            }
        }

        val data = viewModel.weatherData.value ?: WeatherBean()
        // Binds only when refreshTime differs from the last bound one; onFirstLoad uses the same
        // guard, so whichever runs first does the binding.
        if (data.refreshTime != viewModel.lastRefreshTime) {
            viewModel.lastRefreshTime = data.refreshTime
            bindWeather(data)
        }
    }

    /**
     * Reuses or inflates the same error view as toggleErrorView, hides the scroll content, and
     * wires the retry button to post a new RefreshEvent.
     */
    fun showNetError() {
        tryCatch {
            val view = viewModel.errorView
            if (view == null) {
                viewModel.errorView = binding.layoutError.inflate()
            }
            viewModel.errorView?.visible(true)

            binding.scrollview.visible(false)

            val retryButton = viewModel.errorView?.findViewById<ShapeView?>(R.id.btn_net_error)
            retryButton?.let {
                it.visible(true)
                it.setOnClickListener { button ->
                    button.isClickable = false
                    appViewModel().refreshEvent.value = RefreshEvent.create()
                    button.postDelayed({ button.isClickable = true }, 1000)
                }
            }
        }
    }


    /**
     * Order matters: the page height is sized first, and both backgrounds start fully transparent
     * so that onScrollChanged can fade them in. A missing index argument becomes -1 and no data is
     * posted.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onInitView() {
        adjustPageOneHeight()
        binding.vBottom.background.mutate().alpha = 0
        binding.llPageTow.background.mutate().alpha = 0
        tryCatch {
            // 获取bundle传入的index
            viewModel.index = arguments?.getInt("index", -1) ?: -1
            // 判断实体列表中是否存在当前item对应的实体数据，同时判断list的size是否大于当前item
            if (viewModel.index != -1 && Cities.store.weatherList().size > viewModel.index) {
                // 将实体数据推送进实际view层
                postWeatherData(if (Cities.store.weatherList().nonNullList().isNotEmpty() && Cities.store.weatherList().nonNullList().size - 1 >= viewModel.index) Cities.store.weatherList()[viewModel.index] else WeatherBean())
            }
        }

        // The behavior takes effect only through the CoordinatorLayout params, so requestLayout is
        // called after it is assigned.
        behavior = CustomHomeBehavior()
        val params = binding.layoutTopWeather.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = behavior
        binding.layoutTopWeather.requestLayout()

        reserved()

        binding.scrollview.setOnScrollListener(this)
        binding.weatherHoursView24.initView()
        binding.weatherHoursView24.initData()
    }

    /**
     * Read only by isLoadable.
     */
    private var enabled = true

    // Clears ViewPager's private mFirstLayout flag via reflection when it is attached
    var attachListener: View.OnAttachStateChangeListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            if (view is ViewPager) {
                try {
                    val field = view.javaClass.getDeclaredField("mFirstLayout")
                    field.isAccessible = true
                    field.setBoolean(view, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onViewDetachedFromWindow(view: View) {
        }
    }

    fun getLifecycleListener(): NewsFragment? {
        return lifecycleListener
    }

    fun scrollToTopIfNeeded(): Unit {
        if (isAdded && !binding.scrollview.isTop()) {
            binding.scrollview.upToScroll()
        }
    }

    /**
     * A quarter of the screen height, fixed when the fragment is created; this is the scroll
     * distance over which the backgrounds go from transparent to opaque.
     */
    private var fadeDistance: Float = screenHeight() / 4f

    override fun onScrollChanged(scrollY: Int, oldScrollY: Int) {
        if (!isAdded) return

        // The ratio is clamped to 1 below; e.g. a 2000 px screen gives 500, so scrollY 250 gives
        // 0.5 and a background alpha of 127.
        val alpha = scrollY / fadeDistance

        binding.vBottom.background.mutate().alpha = (255 * if (alpha > 1) 1f else alpha).toInt()
        binding.llPageTow.background.mutate().alpha = (255 * if (alpha > 1) 1f else alpha).toInt()
        binding.bgTop.alpha = if (alpha > 1) 1f else alpha

        // At or above the top, the header is moved back to its resting position.
        if (scrollY <= 0) {
            binding.layoutTopWeather.translationY = 0f
        }

        // The parent receives the page index, the offset and a tag string built from the index.
        findParentPage()?.onPageScroll(viewModel.index, scrollY, "onScroll:" + viewModel.index)

        updateAdsOnScroll(scrollY)
    }

    override fun onSelected() {
        super.onSelected()
    }

    fun setLifecycleListener(listener: NewsFragment?) {
        this.lifecycleListener = listener
    }

    override fun onDestroy() {
        super.onDestroy()
        release()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        lifecycleListener?.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        lifecycleListener?.onPause()
    }

    override fun onResume() {
        super.onResume()
        lifecycleListener?.onResume()
    }

    /**
     * postValue lets this be called off the main thread; the call is ignored while the fragment is
     * not added.
     */
    fun postWeatherData(data: WeatherBean) {
        if (!isAdded) return
        viewModel.weatherData.postValue(data)
    }

    /**
     * Unlike onLoadData, ads start here without checking whether this page is the parent's current
     * one.
     */
    override fun onFirstLoad() {
        if (!isAdded) return
        super.onFirstLoad()
        tryCatch {
            initAds()
            val data = viewModel.weatherData.value ?: WeatherBean()
            if (data.refreshTime != viewModel.lastRefreshTime) {
                viewModel.lastRefreshTime = data.refreshTime
                bindWeather(data)
            }
        }
    }

    override fun hasLifecycleListener(): Boolean {
        return lifecycleListener != null
    }

    /**
     * After 50 ms, sends the behavior a fixed one-pixel vertical pre-scroll of type 0 against the
     * header and scroll view; the consumed array is not read afterwards.
     */
    fun scrollBehaviorBy(moveY: Int) {
        binding.scrollview.postDelayed(Runnable {
            behavior?.let { behavior: CustomHomeBehavior ->
                val consumed = IntArray(2)
                behavior.onNestedPreScroll(
                    binding.root, binding.layoutTopWeather, binding.scrollview, 0, 1, consumed, 0
                )
            }
        }, 50)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lifecycleListener?.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Every weatherData value refreshes all sections, bypassing the lastRefreshTime guard.
     * layoutAd is shown under the same rule initAds uses for loading it.
     */
    override fun observeData() {
        super.observeData()
        viewModel.weatherData.observeSafely(this, Observer<WeatherBean> {
            binding.layoutTopWeather.setWeatherData(it)

            binding.layoutWeatherMiddle.setWeatherData(it)
            binding.layoutAd.setVisible(!binding.layoutWeatherMiddle.getRainState() || !appViewModel().isTopAdEnabled())

            toggleErrorView(it.wt)

            bindWeather(it)

            binding.fortyWeatherView.setDesc(it.rssDesc, it.tcDesc)
        })

        // A 40-day result applies only when the shared current weather position equals this page's
        // index; a null current counts as -1. Both descriptions must be non-empty, and they are
        // also written back into the store entry so that later loads keep them.
        appViewModel().fortyWeather.observeSafely(this, Observer {
            if (it == null) {
                return@Observer
            }

            val current = appViewModel().currentWeather.value
            if ((current?.position ?: -1) != viewModel.index) return@Observer
            if (!TextUtils.isEmpty(it.rssDesc) && !TextUtils.isEmpty(it.tcDesc)) {
                val data = Cities.store.weatherAt(viewModel.index)
                data.rssDesc = it.rssDesc
                data.tcDesc = it.tcDesc

                binding.fortyWeatherView.setDesc(it.rssDesc, it.tcDesc)
            }
        })
    }

    /**
     * Compares regioncode between the shown bean and the store entry at this index; an empty or
     * too-short list compares against an empty bean.
     */
    fun isSameRegion(): Boolean {
        val data = viewModel.weatherData.value ?: WeatherBean()
        val stored = if (Cities.store.weatherList().nonNullList().isNotEmpty() && Cities.store.weatherList().nonNullList().size - 1 >= viewModel.index) Cities.store.weatherList()[viewModel.index] else WeatherBean()
        return data.regioncode == stored.regioncode
    }

    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): FragmentWeatherPageBinding {
        return FragmentWeatherPageBinding.inflate(inflater, viewGroup, false)
    }


    /**
     * Each selection of this page posts a new shared refresh event.
     */
    override fun onPageSelected() {
        if (!isAdded) return
        super.onPageSelected()
        appViewModel().refreshEvent.value = RefreshEvent.create()
    }

    override fun onStateChanged(state: Int) {
        super.onStateChanged(state)
    }

    /**
     * Leaving the sticky state resets the header translation, and entering it reports a stat
     * event; the parent is told in both cases.
     */
    override fun onStickChanged(isStick: Boolean) {
        if (!isAdded) return

        if (!isStick) {
            binding.layoutTopWeather.translationY = 0f
        } else {
            reportEvent(StatEvents.topStick())
        }
        findParentPage()?.setStick(isStick)
    }

    private fun reserved(): Unit {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
