/*
 * Contract for a priority-tracked pop-up. It reports its activity, priority and visibility, and
 * offers show, forced-show, close and release hooks.
 */
package app.common.base.util.priority

import android.app.Activity

/** A pop-up asked through DialogPriorityUtil.canShow: tryShow runs again when its turn comes. */
interface TrackedPopup {
    fun getActivity(): Activity
    fun getPriority(): Int
    fun requestShow()
    fun onClosed()
    fun isShowing(): Boolean
    fun tryShow()
    fun forceShow()
    fun release()
}
