/*
 * A non-cancellable dialog with an open button and a close button, each of which dismisses it. The
 * open button also runs the caller's openPush callback, after dismissing. Each show writes true
 * under the push switch key in SharedPrefs, so the flag is stored as soon as the dialog appears,
 * whichever button is tapped later.
 */
package app.feedback.dialog

import app.base.common.prefs.SharedPrefs
import app.base.common.dialog.BaseDialog
import app.weather.core.splash.constants.AppConfig
import app.weather.config.AppRoutes
import android.app.Activity
import android.view.LayoutInflater
import com.privovan.shunxin.databinding.DialogPushAlertBinding

/** 通知引导弹窗 */
class PushAlertDialog(context: Activity, val openPush: (() -> Unit)): BaseDialog(context) {
    
    // The binding is inflated through its generated static inflate method
    override val binding by lazy {
        (DialogPushAlertBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as DialogPushAlertBinding).apply {
            setContentView(root)
        }
    }
    
    override val layoutId: Int = AppRoutes.Ids.dialogs.pushAlertId()
    
    override val dimAmount: Float
        get() = 0.8f
    
    override fun setupViews() {
        // The back key and outside touches cannot close it, so only the two buttons can.
        setCancelable(false)
        
        binding.run {
            
            // Each button is disabled for a second after a click to ignore repeated taps
            tvOpenNotification.setOnClickListener { view ->
                view.isClickable = false
                dismiss()
                // dismiss comes first, so openPush runs once the dialog is already closing.
                openPush.invoke()
                view.postDelayed({ view.isClickable = true }, 1000L)
            }
            
            close.setOnClickListener { view ->
                view.isClickable = false
                dismiss()
                view.postDelayed({ view.isClickable = true }, 1000L)
            }
            
        }
    }
    
    override fun show() {
        super.show()
        // This is written after super.show(), so the flag is stored only when a show has actually
        // been requested.
        SharedPrefs.put(AppConfig.keys.pushSwitchKey(),true)
    }
    
}
