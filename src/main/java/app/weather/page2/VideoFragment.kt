/*
 * Hosts a draw-style video widget from the content SDK and passes this fragment's lifecycle on to
 * the widget's fragment. initViews builds the widget once and puts its fragment into
 * draw_style1_frame. onDestroy records a show time and destroys the widget. The hosting steps
 * match the news fragments, but there are no attach or failure hooks and no retry.
 */
package app.weather.page2

import app.base.core.ui.BaseFragment
import common.ui.util.density.DensityHelper
import app.weather.common.util.StatusBarUtils
import app.weather.event.eventService
import android.os.Bundle
import android.view.View
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.yjmfrj.pro.R

class VideoFragment : BaseFragment(R.layout.fragment_video) {

    private var widget: IDPWidget? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Built only when none is held. The search bar margin is the status bar height in pixels plus
     * 10 dp in pixels: with a 72 px bar on a 3x screen it is 72 + 30 = 102.
     */
    private fun ensureWidget() {
        if (widget == null) {
            widget = DPSdk.factory().createDraw(
                DPWidgetDrawParams.obtain()
                    .searchLayoutTopMargin(StatusBarUtils.getStatusBarHeight(context) + DensityHelper.dp2px(10f))
                    .adOffset(0)
                    .progressBarStyle(2)
                    .hideClose(true, null)
                    .adListener(object : IDPAdListener() {
                    })
                    .listener(object : IDPDrawListener() {
                    })
            )
        }
    }

    override fun initViews() {
        try {
            //实例化 widget
            ensureWidget()
            widget?.let {
                // The widget fragment goes into childFragmentManager, so it lives and goes with
                // this fragment's view. It is committed even after state is saved.
                childFragmentManager.beginTransaction().apply {
                    // Unlike commitNow in the news fragments, this commit is asynchronous, so the
                    // fragment attaches on a later main-thread pass.
                    replace(R.id.draw_style1_frame, it.fragment)
                }.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            // Any exception from building or attaching is printed, and the frame stays empty.
            e.printStackTrace()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Uses the same "tab_weather" show-time key as the news fragments, then destroys the widget
     * and drops the reference so it is not reused.
     */
    override fun onDestroy() {
        super.onDestroy()
        eventService.saveShowTime("tab_weather")
        widget?.apply {
            destroy()
            widget = null
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The SDK fragment is not told of this fragment's visibility by its manager, so visibility
        // and lifecycle changes are passed on by hand.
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
}
