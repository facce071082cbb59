/*
 * Shows the news widget in a tab under a loading view. The loading view hides once the widget is
 * attached and shows an error state when no widget can be made. Tapping the error view, or showing
 * the tab again while no widget is held, retries the load.
 */
package app.weather.page2

import app.base.common.ext.visible
import app.base.core.widget.StatusView
import androidx.annotation.IdRes
import com.melrivik.thirdlibrary.widget.LoadingView
import com.yjmfrj.pro.R

class NewsTabFragment : BaseNewsFragment(R.layout.fragment_tab_news) {

    private var loadingView: LoadingView? = null

    override fun initViews() {
        super.initViews()
        loadingView = view?.findViewById(R.id.loading)
        // The tapped view is made unclickable for one second to damp repeated retries.
        loadingView?.errorClickView?.setOnClickListener { view ->
            view.isClickable = false
            loadingView?.setViewStatus(StatusView.getLoadingStatus())
            loadWidget()
            view.postDelayed({ view.isClickable = true }, 1000L)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && getWidget() == null) {
            loadWidget()
        }
    }

    @IdRes
    override fun getContainerId(): Int = R.id.tab_news_framelayout

    override fun onContentAttached() {
        super.onContentAttached()
        loadingView?.visible(false)
    }

    override fun onWidgetUnavailable() {
        super.onWidgetUnavailable()
        loadingView?.setViewStatus(StatusView.getErrorStatus())
    }
}
