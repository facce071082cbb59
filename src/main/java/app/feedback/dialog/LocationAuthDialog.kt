/*
 * A modal dialog with two buttons: cancel only dismisses it, while the location button runs the
 * caller's locationClick callback and then dismisses it.
 */
package app.feedback.dialog

import app.base.common.dialog.BaseDialog
import app.weather.config.AppRoutes
import android.app.Activity
import android.view.LayoutInflater
import com.privovan.shunxin.databinding.WindowLocationAuthViewBinding

/**
 * locationClick comes from the caller and runs only from the tvLocation button, never from cancel.
 */
class LocationAuthDialog(
    context: Activity, val locationClick: () -> Unit) :
	BaseDialog(context) {
    
    override val layoutId: Int = AppRoutes.Ids.dialogs.locationAuthId()
    
    // The binding is inflated through its generated static inflate method
    override val binding by lazy {
        (WindowLocationAuthViewBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as WindowLocationAuthViewBinding).apply {
            setContentView(root)
        }
    }
    
    override val dimAmount: Float
        get() = 0.7f
    
    override fun setupViews() {
        // The back key and outside touches cannot close it, so the two buttons are the only exits.
        setCancelable(false)
        
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        
        binding.tvLocation.setOnClickListener {
            // The callback runs before dismiss, while the dialog is still showing.
            locationClick.invoke()
            dismiss()
        }
        
    }
    
    
}
