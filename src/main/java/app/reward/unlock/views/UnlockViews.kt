/*
 * Two lock screens for forecast ranges, one a dialog and one an overlay. Both inflate
 * LayoutUnlockBinding and wire its button to requestUnlock. Both register with the default
 * EventBus through a guard, so repeated register calls are harmless.
 */
package app.reward.unlock.views

import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.reward.unlock.UnlockManager
import app.reward.unlock.UnlockView
import app.reward.unlock.dialog.UnlockDialog
import app.reward.unlock.dialog.UnlockOverlayView
import com.privovan.shunxin.databinding.LayoutUnlockBinding
import org.greenrobot.eventbus.EventBus

private fun UnlockView.registerOnce() {
    // EventBus throws on a second register of the same subscriber, so this check lets register run
    // more than once.
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
}

/** The 15-day forecast's lock, as a dialog: its button plays the reward video. */
class FifWeatherUnlockDialog(context: Context) : UnlockDialog(context) {
    /**
     * Inflated and set as the content view on first access, which getBinding triggers.
     */
    private val views by lazy { LayoutUnlockBinding.inflate(layoutInflater).also { setContentView(it.root) } }

    override fun getBinding(): ViewBinding = views

    override fun getDimAmount() = 0.6f

    override fun setupViews() = views.btnUnlock.setOnClickListener { requestUnlock(context) }

    override fun getType() = UnlockManager.getFifWeatherType()

    override fun register() = registerOnce()
}

/** The 40-day forecast's lock, laid over its group: its button plays the reward video. */
class FortyWeatherUnlockView(context: Context) : UnlockOverlayView(context) {
    override fun setupViews() {
        // Clears earlier children so that a repeated setupViews does not stack a second copy of
        // the layout.
        removeAllViews()
        LayoutUnlockBinding.inflate(LayoutInflater.from(context), this, true).btnUnlock.setOnClickListener { requestUnlock(context) }
    }

    override fun getType() = UnlockManager.getFortyWeatherType()

    override fun register() = registerOnce()
}
