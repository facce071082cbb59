/*
 * Defines the contract shared by unlock dialogs and overlays, plus UnlockViewHelper holding the
 * EventBus and ad logic they delegate to. A view registers on the default EventBus when shown and
 * receives UnlockState on the main thread. It dismisses itself only when the state's type equals
 * its own and it is displayed, and it unregisters on dismissal.
 */
package app.reward.unlock

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import app.weather.core.splash.config.AppServices
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

interface UnlockView {

    fun setupViews()

    fun dismissView()

    fun showInGroup(viewGroup: ViewGroup?)

    fun getType(): String

    fun requestUnlock(context: Context)

    fun register()

    fun isDisplayed(): Boolean


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unlockStateChange(unlockState: UnlockManager.UnlockState)

    object UnlockViewHelper {

        fun unregister(view: UnlockView) = unregisterIfActive(view)

        private fun unregisterIfActive(view: UnlockView) {
            if (EventBus.getDefault().isRegistered(view)) {
                EventBus.getDefault().unregister(view)
            }
        }

        // Only registers the view for events. The group is not used here, so placing the view in
        // it is left to the caller.
        fun show(view: UnlockView, viewGroup: ViewGroup?) {
            registerIfAbsent(view)
        }

        private fun registerIfAbsent(view: UnlockView) {
            if (!EventBus.getDefault().isRegistered(view)) {
                EventBus.getDefault().register(view)
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun unlockStateChange(view: UnlockView, unlockState: UnlockManager.UnlockState) {
            val isSameType = TextUtils.equals(unlockState.type, view.getType())
            val isViewShown = view.isDisplayed()
            if (isSameType && isViewShown) {
                view.dismissView()
            }
        }


        // Resolves the Activity from the context and starts the ad load only if that Activity is
        // alive; otherwise the request does nothing.
        fun requestUnlock(view: UnlockView, context: Context) {
            val activity = AppServices.findActivity(context)
            if (AppServices.isActivityAlive(activity)) {
                UnlockManager.loadRewardAd(activity!!, view.getType())
            }
        }
    }
}
