/*
 * Hosts a news-tabs widget from the content SDK inside a container that the subclass chooses, and
 * passes its own lifecycle on to the widget's fragment. loadWidget creates the widget lazily and
 * commits its fragment into getContainerId through childFragmentManager. It then calls
 * onContentAttached, or onWidgetUnavailable when no widget exists, and subclasses decide when to
 * call it. onDestroy records a show time, then destroys the widget and clears it.
 */
package app.weather.page2

import app.base.core.ext.printLog
import app.base.common.ext.visible
import app.base.core.ui.BaseFragment
import app.weather.event.eventService
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetNewsParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPNewsListener
import com.bytedance.sdk.dp.IDPWidget
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.widget.StatusBar

abstract class BaseNewsFragment(
    @LayoutRes layoutResId: Int
) : BaseFragment(layoutResId) {

    private var widget: IDPWidget? = null

    /**
     * Builds only when nothing is held, so a widget passed to setWidget is kept; failed ad
     * requests are logged with their code and message.
     */
    private fun ensureWidget() {
        if (widget == null) {
            widget = DPSdk.factory().createNewsTabs(
                DPWidgetNewsParams.obtain().adListener(object : IDPAdListener() {
                    override fun onDPAdRequestFail(
                        code: Int,
                        msg: String?,
                        map: MutableMap<String, Any>?
                    ) {
                        super.onDPAdRequestFail(code, msg, map)
                        printLog("p0:$code   :  p1:$msg", "newsFragment")
                    }
                }).listener(object : IDPNewsListener() {
                })
            )
        }
    }

    /**
     * A missing "hideStatusBar" argument reads as false, so the status bar shows; any exception
     * here is printed and ignored.
     */
    override fun initViews() {
        try {
            arguments?.let {
                val hideStatusBar = it.getBoolean("hideStatusBar")
                this.requireView()
                    .findViewById<StatusBar>(R.id.status_bar_view).visible(
                        !hideStatusBar
                    )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun setWidget(widget: IDPWidget?) {
        this.widget = widget
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The show time is saved under the "tab_weather" key before the widget is destroyed and
     * dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        eventService.saveShowTime("tab_weather")
        widget?.apply {
            destroy()
            widget = null
        }
    }

    /**
     * These forwarders do nothing until loadWidget has produced a widget.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        widget?.let { it.fragment?.onHiddenChanged(hidden) }
    }

    override fun onPause() {
        super.onPause()
        widget?.let { it.fragment?.onPause() }
    }

    override fun onResume() {
        super.onResume()
        widget?.let { it.fragment?.onResume() }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        widget?.let { it.fragment?.userVisibleHint = isVisibleToUser }
    }

    /**
     * Creates the news widget if needed and attaches its fragment to [getContainerId].
     */
    fun loadWidget() {
        try {
            //实例化 widget
            ensureWidget()
            widget?.let {
                childFragmentManager.beginTransaction().apply {
                    // commitNow attaches the fragment before onContentAttached runs, and the
                    // state-loss variant lets it commit after state is saved.
                    replace(getContainerId(), it.fragment)
                }.commitNowAllowingStateLoss()
                onContentAttached()
            }
            // Checked after the let block, so with no exception exactly one hook runs; an
            // exception thrown by ensureWidget or the transaction skips both hooks.
            if (widget == null) onWidgetUnavailable()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getWidget(): IDPWidget? = widget

    @IdRes
    abstract fun getContainerId(): Int

    open fun onContentAttached() = Unit

    open fun onWidgetUnavailable() = Unit
}
