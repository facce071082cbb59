/*
 * Base for unlock views shown as a non-cancelable AppCompatDialog. showInGroup shows it, onCreate
 * registers and builds the content, and an UnlockState for the dialog's type dismisses it through
 * UnlockViewHelper. Showing and dismissing both check that the Activity found from the context
 * exists and is not destroyed.
 */
package app.reward.unlock.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import androidx.viewbinding.ViewBinding
import app.weather.core.splash.config.AppServices
import app.reward.unlock.UnlockManager
import app.reward.unlock.UnlockView
import com.yjmfrj.pro.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class UnlockDialog(
    context: Context,
    themeResId: Int = R.style.DialogAnim
) : AppCompatDialog(context, themeResId),
    UnlockView {

    abstract fun getBinding(): ViewBinding
    /** dialog 的透明度 */
    abstract fun getDimAmount(): Float

    override fun isDisplayed() = super.isShowing()

    override fun dismissView() {
        // Unregisters even when the dialog cannot be dismissed, so a dialog whose Activity is
        // destroyed stops receiving unlock events.
        UnlockView.UnlockViewHelper.unregister(this)
        val activity = AppServices.findActivity(context)
        if (super.isShowing() && activity != null && !activity.isDestroyed) {
            super.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside touches cannot close it, so it goes away only through
        // dismissView, for example after an unlock.
        setCancelable(false)
        getBinding().root.isClickable = true
        register()
        setupViews()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        val window = window ?: return
        // The hook runs before the attributes are read, so any dim amount or width it sets is
        // overwritten by the values set below.
        configureWindow(window)
        val layoutParams = window.attributes
        layoutParams.dimAmount = getDimAmount()
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes = layoutParams
    }

    open fun configureWindow(window: Window) {}

    override fun requestUnlock(context: Context) = UnlockView.UnlockViewHelper.requestUnlock(this, context)

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun unlockStateChange(unlockState: UnlockManager.UnlockState) =
        UnlockView.UnlockViewHelper.unlockStateChange(this, unlockState)

    override fun showInGroup(viewGroup: ViewGroup?) {
        val activity = AppServices.findActivity(context)
        // Returns early if the dialog is already showing or the Activity is missing or destroyed,
        // so a repeated call neither registers nor shows it a second time.
        if (super.isShowing() || activity == null || activity.isDestroyed) return
        UnlockView.UnlockViewHelper.show(this, viewGroup)
        super.show()
    }
}
