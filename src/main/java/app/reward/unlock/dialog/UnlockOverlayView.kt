/*
 * Base for unlock views drawn as a full-size overlay inside a host ViewGroup rather than in a
 * window. showInGroup attaches it with a translucent black background, registers it and builds its
 * content. isDisplayed means it is still a child of that group, and both dismissal and detachment
 * take it off the EventBus.
 */
package app.reward.unlock.dialog

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import app.reward.unlock.UnlockView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.reward.unlock.UnlockManager

abstract class UnlockOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    UnlockView {

    /**
     * Host group set by showInGroup. isDisplayed and dismissView both go through it, so while it
     * is null the view counts as not shown.
     */
    var viewGroup: ViewGroup? = null


    override fun isDisplayed(): Boolean {
        val viewGroup = this.viewGroup
        return viewGroup != null && viewGroup.indexOfChild(this) != -1
    }


    override fun dismissView() {
        UnlockView.UnlockViewHelper.unregister(this)
        viewGroup?.removeView(this)
    }

    /**
     * Unregisters on any detach, including removal by other code, so a detached overlay no longer
     * reacts to UnlockState.
     */
    override fun onDetachedFromWindow() {
        UnlockView.UnlockViewHelper.unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * 请求解锁广告
     */
    override fun requestUnlock(context: Context) = UnlockView.UnlockViewHelper.requestUnlock(this, context)

    /**
     * 监听解锁状态，类型相同且正在显示时关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun unlockStateChange(unlockState: UnlockManager.UnlockState) =
        UnlockView.UnlockViewHelper.unlockStateChange(this, unlockState)

    /**
     * 显示
     */
    override fun showInGroup(viewGroup: ViewGroup?){
        // Registration happens before the checks, so a null group or an already attached view
        // still leaves the view subscribed.
        UnlockView.UnlockViewHelper.show(this, viewGroup)
        if (viewGroup == null || viewGroup.indexOfChild(this) != -1) return
        this.viewGroup = viewGroup
        setBackgroundColor(Color.parseColor("#99000000"))
        // A clickable overlay consumes touches, so views beneath it do not receive them.
        isClickable = true
        register()
        setupViews()
        viewGroup.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
