package app.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.base.common.ext.visible
import com.privovan.shunxin.R

/** The settings page; with the argument "isBack" it has a back button that closes the screen. */
class SettingsFragment : Fragment(R.layout.fragment_settings) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val back = view.findViewById<View>(R.id.back)!!
        back.visible(arguments?.getBoolean("isBack") == true)
        back.setOnClickListener { activity?.finish() }
    }
}
