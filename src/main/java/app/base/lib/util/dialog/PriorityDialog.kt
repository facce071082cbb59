/*
 * Contract a priority queue drives. The pop-up reports its activity, priority and showing state,
 * and offers show, refresh, rebuild and dismiss steps.
 */
package app.base.lib.util.dialog

import android.app.Activity

/** A pop-up queued in DialogPriorityUtil: resumeShow runs when its turn comes. */
interface PriorityDialog {
    fun getActivity(): Activity?
    fun getPriority(): Int
    fun isShowing(): Boolean
    fun rebuildContainer()
    fun dismiss()
    fun requestShow()
    fun refreshAndShow()
    fun resumeShow()
}
