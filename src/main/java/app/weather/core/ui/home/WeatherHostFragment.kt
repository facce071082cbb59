/*
 * Runs the weather tab's pager. A FragmentStatePagerAdapter builds one page per saved city, pages
 * maps positions to the live pages, and pageCount is the count the adapter reports. New pages get
 * the news stream, and the error view after a failed refresh. Each refresh result is fanned out to
 * the live pages by index. Subclasses fill the abstract hooks.
 */
package app.weather.core.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import app.weather.core.ui.common.event.RefreshEvent
import app.weather.core.ui.data.Cities
import app.weather.core.ui.shared.appViewModel
import app.weather.page2.NewsFragment
import app.weather.page2.WeatherPageFragment
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.FragmentWeatherBinding
import com.privovan.shunxin.weather.net.bean.WeatherBean
import common.ui.util.density.DensityHelper

/**
 * The weather tab: a pager of one WeatherPageFragment per saved city (argument "index"), each with
 * the news info stream; it keeps the pages and the current weather in step with the app's refreshes.
 */
abstract class WeatherHostFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding and the !! uses throw
     * outside that span.
     */
    private var binding: FragmentWeatherBinding? = null
    private val pages = HashMap<Int, WeatherPageFragment>()
    private var scrollFraction = 0f

    /** The pages shown: the saved cities' count when the pager was last told of a change. */
    private var pageCount = Cities.store.weatherList().size

    fun requireBinding(): ViewBinding = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentWeatherBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        // Not recursive (false), so only the pages themselves are seen, not the news fragments
        // nested in them.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f !is WeatherPageFragment) return
                // The check stops a page from getting a second news fragment when its view is made
                // again; commitNow puts the news fragment in place before the page is given it.
                if (!f.hasLifecycleListener()) {
                    val news = NewsFragment().apply { arguments = Bundle().apply { putBoolean("hideStatusBar", true) } }
                    f.childFragmentManager.beginTransaction().replace(R.id.info_stream, news).commitNowAllowingStateLoss()
                    f.setLifecycleListener(news)
                }
                // A page made after a failed refresh shows the error too.
                if (appViewModel().refreshResult.value == false) f.showNetError()
            }
        }, false)
        val pager = binding!!.viewPager
        // Only the shown page reaches RESUMED; the pages beside it stop at STARTED.
        pager.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // ViewPager throws if the count changes without notifyDataSetChanged, so this returns
            // the snapshot taken by syncPages, not the store's live size.
            override fun getCount() = pageCount

            override fun getItem(position: Int): Fragment = WeatherPageFragment().apply {
                arguments = Bundle().apply { putInt("index", position) }
            }

            // The superclass may return a restored fragment instead of one from getItem, so the
            // fragment it returns is the one recorded.
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                super.instantiateItem(container, position).also { pages[position] = it as WeatherPageFragment }

            /** The saved cities may have changed: every page is made again. */
            override fun getItemPosition(item: Any) = POSITION_NONE

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                pages.remove(position)
                super.destroyItem(container, position, item)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                appViewModel().selectPosition(position)
                pages[position]?.onPageSelected()
            }
        })
        // ViewPager doesn't call onPageSelected for its first page, so the starting position is
        // reported here.
        appViewModel().selectPosition(pager.currentItem)
        // Observing with the view's lifecycle stops these callbacks once the view is destroyed; a
        // value without weather only runs onWeatherChanged.
        appViewModel().currentWeather().observe(viewLifecycleOwner) {
            it.weather?.let { weather -> showWeather(weather) }
            onWeatherChanged()
        }
        appViewModel().refreshResult.observe(viewLifecycleOwner) { ok ->
            binding?.refreshLayout?.isRefreshing = false
            // A changed city count rebuilds the pages first so the indexes match the list. With 3
            // cities and live pages 0 and 1, a success posts list[0] and list[1] and skips any
            // live index past the end. A failure puts the error on every live page.
            if (pageCount != Cities.store.weatherList().size) syncPages()
            val list = Cities.store.weatherList()
            pages.forEach { (index, page) ->
                if (ok && index in list.indices) page.postWeatherData(list[index]) else if (!ok) page.showNetError()
            }
        }
        view.findViewById<View>(R.id.city_manage)!!.setOnClickListener {
            ARouter.getInstance().build("/main/CityListManageActivity").navigation(requireActivity())
        }
        binding!!.refreshLayout.setOnRefreshListener { appViewModel().refreshEvent.value = RefreshEvent.create() }
        // Each view creation asks for a refresh, not only a pull.
        appViewModel().refreshEvent.value = RefreshEvent.create()
    }

    override fun onResume() {
        super.onResume()
        // Picks up cities added or removed while the tab was away, then tells the subclass it is
        // visible; onPageLeave is the matching hide call.
        syncPages()
        onPageVisibleChanged(true)
    }

    /** The saved cities may have changed: the pages follow them, and the city shown. */
    private fun syncPages() {
        binding?.viewPager?.let {
            pageCount = Cities.store.weatherList().size
            it.adapter?.notifyDataSetChanged()
            // ViewPager clamps the item to the new count: at position 2, with one of 3 cities
            // deleted, page 1 is shown.
            it.currentItem = appViewModel().currentPosition
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pages go with the view, so the map and the binding are cleared.
        pages.clear()
        binding = null
    }

    open fun initView() {}

    open fun initListener() {}

    abstract fun onWeatherChanged()

    abstract fun showWeather(data: WeatherBean)

    abstract fun onScrollChanged(scrollY: Int)

    open fun onPageVisibleChanged(show: Boolean) {}

    fun onPageLeave() = onPageVisibleChanged(false)

    fun viewPager(): ViewPager? = binding?.viewPager

    fun currentIndex(): Int = binding?.viewPager?.currentItem ?: 0

    fun getChildPage(position: Int): WeatherPageFragment? = pages[position]

    /** A page scrolled: the tab follows the scroll of the page it shows. */
    fun onPageScroll(index: Int, scrollY: Int, tag: String) {
        // Scrolls from the pages beside the shown one are ignored.
        if (index == currentIndex()) onScrollChanged(scrollY)
    }

    /** The page's top weather stuck: the info bar takes the top. */
    fun setStick(isStick: Boolean) {
        binding?.infoBar?.rlInfoTopBar?.visibility = if (isStick) View.VISIBLE else View.GONE
    }

    fun fadeStartHeight(): Float = DensityHelper.dp2px(40f).toFloat()

    fun fadeEndHeight(): Float = DensityHelper.dp2px(120f).toFloat()

    fun setScrollFraction(fraction: Float) {
        scrollFraction = fraction
    }

    fun getScrollFraction(): Float = scrollFraction
}
