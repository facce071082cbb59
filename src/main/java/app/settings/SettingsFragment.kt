/*
 * Wires the settings rows to their targets once the view exists: three rows open screens through
 * ARouter paths, three open dialogs on the current activity and one starts the widget activity
 * directly.
 */
package app.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.aboutus.WeatherWidgetActivity
import app.base.common.ext.showToast
import app.base.common.ext.visible
import app.feedback.dialog.ContactUsDialog
import app.feedback.dialog.FeedbackDialog
import app.feedback.dialog.WeatherReminderDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.privovan.shunxin.R

/**
 * The settings page: the city list, push settings, widgets, feedback, contact, the weather
 * reminder and about; with the argument "isBack"
 * it has a back button that closes the screen.
 */
class SettingsFragment : Fragment(R.layout.fragment_settings) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must hold every id used here; a missing one throws on the !! as soon as the
        // view is created.
        val back = view.findViewById<View>(R.id.back)!!
        // The back button is shown only when the argument is present and true; no arguments or a
        // missing key leave it hidden.
        back.visible(arguments?.getBoolean("isBack") == true)
        // Finishing the activity closes the whole screen, not just this fragment.
        back.setOnClickListener { activity?.finish() }
        val routes = mapOf(R.id.setting_city to "/main/CityListManageActivity", R.id.setting_push to "/main/PushSettingActivity",
            R.id.setting_about to "/main/AboutUsActivity")
        routes.forEach { (id, path) ->
            view.findViewById<View>(id)!!.setOnClickListener { ARouter.getInstance().build(path).navigation(requireActivity()) }
        }
        view.findViewById<View>(R.id.setting_feedback)!!.setOnClickListener {
            // The callback passed to the dialog shows the success toast.
            FeedbackDialog(requireActivity()) { showToast("提交成功") }.show()
        }
        view.findViewById<View>(R.id.setting_contact)!!.setOnClickListener { ContactUsDialog(requireActivity()).show() }
        view.findViewById<View>(R.id.setting_reminder)!!.setOnClickListener { WeatherReminderDialog(requireActivity()).show() }
        view.findViewById<View>(R.id.setting_widget)!!.setOnClickListener {
            startActivity(Intent(requireContext(), WeatherWidgetActivity::class.java))
        }
    }
}
