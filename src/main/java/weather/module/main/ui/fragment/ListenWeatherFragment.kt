package weather.module.main.ui.fragment

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.feedback.dialog.LoadingDialog
import app.weather.core.ui.shared.appViewModel
import com.privovan.shunxin.weather.widget.TitleBar

/**
 * Reads the current city's weather aloud: the voice loads (LoadingDialog) while the speech
 * engine starts; with "showBack" the title bar's back closes the screen.
 */
class ListenWeatherFragment : Fragment() {
    private var speech: TextToSpeech? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val weather = appViewModel().currentWeather.value?.weather
        val text = weather?.let { "${it.regionname}，${it.wt}，${it.tc}℃" }.orEmpty()
        val page = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        page.addView(TitleBar(requireContext()).apply {
            settingBar("听天气")
            getChildAt(0).visibility = if (arguments?.getBoolean("showBack") == true) View.VISIBLE else View.GONE
        })
        page.addView(TextView(requireContext()).apply { this.text = text })
        val loading = LoadingDialog(requireActivity()).apply { show() }
        speech = TextToSpeech(requireContext()) { status ->
            loading.showLoadResult(status == TextToSpeech.SUCCESS)
            if (status == TextToSpeech.SUCCESS) speech?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "weather")
        }
        return page
    }

    override fun onDestroy() {
        speech?.shutdown()
        super.onDestroy()
    }
}
