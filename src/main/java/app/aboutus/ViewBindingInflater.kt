/*
 * Inflates the city list management binding by finding its static inflate(LayoutInflater) method
 * through reflection. It sets the binding's root as the activity's content view and returns the
 * binding, and each call builds a new view tree.
 */
package app.aboutus

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.privovan.shunxin.databinding.ActivityCityListManageBinding

class ViewBindingInflater(private val activity: Activity) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        val binding = ActivityCityListManageBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as ActivityCityListManageBinding
        activity.setContentView(binding.root)
        return binding
    }
}
