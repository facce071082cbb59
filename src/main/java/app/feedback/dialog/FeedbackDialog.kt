/*
 * Runs an Activity-bound feedback dialog where the user picks one of four feedback types and then
 * submits or cancels. Tapping a type tab calls selectType, which first resets every tab and then
 * highlights the chosen one; types 3 and 4 swap a label for a text field and open the keyboard.
 * The selectType field is shared state: the submit listener reads it to validate input and to
 * build the report. On submit, the choice, the typed text, the current location and
 * current-weather values go into a LocationReportBean. That bean is serialised with Gson,
 * uploaded, passed to the report callback and the dialog is dismissed.
 */
package app.feedback.dialog

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.yjmfrj.pro.R
import com.privovan.shunxin.databinding.WindowFeedbackInformationViewBinding
import com.privovan.shunxin.weather.net.bean.CurrentWeatherBean
import com.privovan.shunxin.weather.net.bean.LocationReportBean
import com.privovan.shunxin.weather.net.bean.WeatherBean
import app.base.common.ext.nonNullList
import app.base.common.ext.uploadReport
import app.base.common.dialog.BaseDialog
import app.weather.module.main.data.location.LocationStore
import app.weather.core.splash.config.AppServices

/**
 * The report callback receives exactly the JSON string that was passed to uploadReport, and only
 * after a successful submit.
 */
class FeedbackDialog(context: Activity, val report: (data: String) -> Unit) :
    BaseDialog(context) {
    /**
     * Holds 0 until a tab is tapped, then 1 to 4; submit refuses to proceed while it is still 0.
     */
    private var selectType = 0

    /**-------------------绑定：viewbinding------------------*/
    private val bindingLazy = lazy<WindowFeedbackInformationViewBinding> {
        val inflate = WindowFeedbackInformationViewBinding::class.java.getMethod(
            "inflate", LayoutInflater::class.java
        )
        val inflated = inflate.invoke(null, layoutInflater) as WindowFeedbackInformationViewBinding
        // The first read of binding also installs the layout as the dialog content, so any earlier
        // access to binding triggers setContentView.
        setContentView(inflated.root)
        inflated
    }
    override val binding: WindowFeedbackInformationViewBinding
        get() = bindingLazy.value

    override val dimAmount: Float
        get() = 0.8f

    /**
     * One watcher instance is shared by etCity and etQuestion, so whichever field is edited drives
     * the submit button drawable.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Uses shape_blue_bg when the field is non-empty; when it is cleared back to empty, it
        // uses rect_solid_97daff_border_corner_24, the same drawable resetViews applies.
        override fun afterTextChanged(editable: Editable) {
            if (editable.isNotEmpty()) {
                binding.tvFeedback.setBackgroundResource(R.drawable.shape_blue_bg)
            } else {
                binding.tvFeedback.setBackgroundResource(R.drawable.rect_solid_97daff_border_corner_24)
            }
        }
    }

    /**
     * Ignores hasFocus and the view passed in, and reads the field that belongs to the current
     * type. This lets text kept from an earlier visit restyle the submit button once the field
     * takes focus again.
     */
    private val focusListener = View.OnFocusChangeListener { v, hasFocus ->
        if (selectType == 3) {
            updateFeedbackBackground(binding.etCity.text.toString())
        } else if (selectType == 4) {
            updateFeedbackBackground(binding.etQuestion.text.toString())
        }
    }

    /**
     * Every click listener gets the same 1000 ms lock-out and a reference to this dialog, so it
     * can call the private selectType and read binding.
     */
    override fun bindListeners() {
        binding.rel01.setOnClickListener(
            TypeOneClickListener(
                binding.rel01,
                1000,
                this@FeedbackDialog
            )
        )
        binding.rel02.setOnClickListener(
            TypeTwoClickListener(
                binding.rel02,
                1000,
                this@FeedbackDialog
            )
        )
        binding.rel03.setOnClickListener(CityTabClickListener(binding.rel03,1000,  this@FeedbackDialog))
        binding.rel04.setOnClickListener(TypeFourClickListener(binding.rel04, 1000,  this@FeedbackDialog))
        binding.etQuestion.addTextChangedListener(textWatcher)
        binding.etQuestion.onFocusChangeListener = focusListener
        binding.etCity.addTextChangedListener(textWatcher)
        binding.etCity.onFocusChangeListener = focusListener
        binding.tvFeedback.setOnClickListener(SubmitClickListener(binding.tvFeedback, 1000, this@FeedbackDialog))
        binding.tvCancel.setOnClickListener(CancelClickListener(binding.tvCancel, 1000,  this@FeedbackDialog))
    }

    /**
     * Returns all four tabs to the unselected look, hides both text fields behind their labels and
     * sets submit to the idle drawable. Field text is not cleared, so reopening tab 3 or 4 shows
     * what was typed before.
     */
    private fun resetViews() {
        binding.run {
            tvFeedback.setBackgroundResource(R.drawable.rect_solid_97daff_border_corner_24)
            rel01.setBackgroundResource(R.drawable.shape_f2f2f2_bg)
            tv01.setTextColor(ContextCompat.getColor(context, R.color.color_333))
            im01.visibility = View.INVISIBLE
            rel02.setBackgroundResource(R.drawable.shape_f2f2f2_bg)
            tv02.setTextColor(ContextCompat.getColor(context, R.color.color_333))
            im02.visibility = View.INVISIBLE
            rel03.setBackgroundResource(R.drawable.shape_f2f2f2_bg)
            tv03.setTextColor(ContextCompat.getColor(context, R.color.color_333))
            tv03.visibility = View.VISIBLE
            etCity.visibility = View.GONE
            rel04.setBackgroundResource(R.drawable.shape_f2f2f2_bg)
            tv04.setTextColor(ContextCompat.getColor(context, R.color.color_333))
            tv04.visibility = View.VISIBLE
            etQuestion.visibility = View.GONE
            // Both keyboards are hidden here because either field may have had the input method
            // open before the switch.
            hideKeyboard(etCity)
            hideKeyboard(etQuestion)
        }
    }

    /**
     * Both focusable flags are set before requestFocus so the request can succeed. Flag 0 asks for
     * the keyboard with no extra options.
     */
    private fun focusAndShowKeyboard(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }

    /**
     * The order matters: resetViews clears the previous tab, and selectType is assigned before
     * focusAndShowKeyboard. When requestFocus moves focus, focusListener then reads the new type.
     * For example, a second visit to tab 3 with the text "A" ends with shape_blue_bg on submit.
     */
    private fun selectType(item: Int) {
        resetViews()
        selectType = item
        when (item) {
            // Types 1 and 2 need no text, so submit is styled active at once.
            1 -> {
                binding.tvFeedback.setBackgroundResource(R.drawable.shape_blue_bg)
                binding.rel01.setBackgroundResource(R.drawable.rect_solid_blue_border_corner_8)
                binding.tv01.setTextColor(ContextCompat.getColor(context, R.color.color_379bff))
                binding.im01.visibility = View.VISIBLE
            }

            2 -> {
                binding.tvFeedback.setBackgroundResource(R.drawable.shape_blue_bg)
                binding.rel02.setBackgroundResource(R.drawable.rect_solid_blue_border_corner_8)
                binding.tv02.setTextColor(ContextCompat.getColor(context, R.color.color_379bff))
                binding.im02.visibility = View.VISIBLE
            }

            // Type 3 leaves submit in its reset look until the field has text, through textWatcher
            // or focusListener.
            3 -> {
                binding.rel03.setBackgroundResource(R.drawable.rect_solid_blue_border_corner_8)
                binding.tv03.setTextColor(ContextCompat.getColor(context, R.color.color_379bff))
                binding.tv03.visibility = View.GONE
                binding.etCity.visibility = View.VISIBLE
                focusAndShowKeyboard(binding.etCity)
            }

            4 -> {
                binding.rel04.setBackgroundResource(R.drawable.rect_solid_blue_border_corner_8)
                binding.tv04.setTextColor(ContextCompat.getColor(context, R.color.color_379bff))
                binding.tv04.visibility = View.GONE
                binding.etQuestion.visibility = View.VISIBLE
                focusAndShowKeyboard(binding.etQuestion)
            }
        }

    }

    /**
     * The safe cast means nothing happens if the service lookup yields no InputMethodManager. The
     * window token lets the keyboard be hidden even for a field that is GONE.
     */
    private fun hideKeyboard(editText: EditText) {
        val imm =
            editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * Same rule as textWatcher: any non-empty content gives shape_blue_bg, and empty content gives
     * the idle drawable.
     */
    private fun updateFeedbackBackground(content: String) {
        if (!TextUtils.isEmpty(content)) {
            binding.tvFeedback.setBackgroundResource(R.drawable.shape_blue_bg)
        } else {
            binding.tvFeedback.setBackgroundResource(R.drawable.rect_solid_97daff_border_corner_24)
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun show() {
        super.show()
    }

    // Each click listener disables its view and re-enables it after the delay to ignore repeated taps.
    private class TypeOneClickListener(
        private val view: View,
        private val delayMillis: Long,
        private val dialog: FeedbackDialog,
    ) : View.OnClickListener {

        private class TypeOneReenableRunnable(private val view: View) : Runnable {
            override fun run() = view.setClickable(true)
        }

        /**
         * The onClick parameter shadows the constructor view. Both refer to the tapped view
         * because each listener is attached to the view it was built with.
         */
        override fun onClick(view: View) {
            view.isClickable = false
            dialog.selectType(1)
            view.postDelayed(TypeOneReenableRunnable(view), delayMillis)
        }
    }

    private class TypeTwoClickListener(
        private val view: View,
        private val delayMillis: Long,
        private val dialog: FeedbackDialog,
    ) : View.OnClickListener {

        private class TypeTwoReenableRunnable(private val view: View) : Runnable {
            override fun run() = view.setClickable(true)
        }

        override fun onClick(view: View) {
            view.isClickable = false
            dialog.selectType(2)
            view.postDelayed(TypeTwoReenableRunnable(view), delayMillis)
        }
    }

    private class CityTabClickListener(
        private val view: View,
        private val delayMillis: Long,
        private val dialog: FeedbackDialog,
    ) : View.OnClickListener {

        private class CityTabReenableRunnable(private val view: View) : Runnable {
            override fun run() = view.setClickable(true)
        }

        override fun onClick(view: View) {
            view.isClickable = false
            dialog.selectType(3)
            view.postDelayed(CityTabReenableRunnable(view), delayMillis)
        }
    }

    private class TypeFourClickListener(
        private val view: View,
        private val delayMillis: Long,
        private val dialog: FeedbackDialog,
    ) : View.OnClickListener {

        private class TypeFourReenableRunnable(private val view: View) : Runnable {
            override fun run() = view.setClickable(true)
        }

        override fun onClick(view: View) {
            view.isClickable = false
            dialog.selectType(4)
            view.postDelayed(TypeFourReenableRunnable(view), delayMillis)
        }
    }

    private class SubmitClickListener(
        private val view: View,
        private val delayMillis: Long,
        private val dialog: FeedbackDialog,
    ) : View.OnClickListener {

        private class SubmitReenableRunnable(private val view: View) : Runnable {
            override fun run() = view.setClickable(true)
        }

        /**
         * Every early return still posts the re-enable runnable, so a rejected tap never leaves
         * submit unclickable.
         */
        override fun onClick(view: View) {
            view.isClickable = false
            // Rejects a submit when no tab has been chosen, and rejects types 3 and 4 while their
            // field is empty. The dialog stays open in every rejected case.
            if (dialog.selectType == 0) {
                view.postDelayed(SubmitReenableRunnable(view), delayMillis)
                return
            }
            if (dialog.selectType == 3 && TextUtils.isEmpty(dialog.binding.etCity.text)) {
                view.postDelayed(SubmitReenableRunnable(view), delayMillis)
                return
            }
            if (dialog.selectType == 4 && TextUtils.isEmpty(dialog.binding.etQuestion.text)) {
                view.postDelayed(SubmitReenableRunnable(view), delayMillis)
                return
            }
            // For types 1 and 2, feedbackCity carries the literal text "null". Only types 3 and 4
            // copy the typed text.
            var description = "null"
            var reportType: String? = "null"
            when (dialog.selectType) {
                1 -> {
                    reportType = "1"
                }

                2 -> {
                    reportType = "2"
                }

                3 -> {
                    description = dialog.binding.etCity.text.toString()
                    reportType = "3"
                }

                4 -> {
                    description = dialog.binding.etQuestion.text.toString()
                    reportType = "4"
                }
            }
            // Each location field is copied unchanged from LocationStore.currentLocation().
            val location = LocationStore.currentLocation()
            val locationReportBean = LocationReportBean()
            locationReportBean.reportType = reportType
            locationReportBean.feedbackCity = description
            locationReportBean.lng = location.lng
            locationReportBean.lat = location.lat
            locationReportBean.province = location.province
            locationReportBean.city = location.city
            locationReportBean.district = location.district
            locationReportBean.address = location.address
            locationReportBean.street = location.street
            locationReportBean.country = location.country
            // Missing weather data falls back to freshly created beans.
            locationReportBean.livetemperature =
                ((AppServices.viewModel().currentWeather.value ?: CurrentWeatherBean()).weather
                    ?: WeatherBean()).tc
            // Each missing level is replaced by a newly built bean. So if currentWeather.value is
            // null, tc and wt are read from a default WeatherBean instead of throwing.
            locationReportBean.liveweather =
                ((AppServices.viewModel().currentWeather.value ?: CurrentWeatherBean()).weather
                    ?: WeatherBean()).wt
            // todaytemperature and todayweather are only set when the table list is non-empty;
            // otherwise the bean keeps its own defaults for them.
            if (((AppServices.viewModel().currentWeather.value ?: CurrentWeatherBean()).weather
                    ?: WeatherBean()).wtablesNew.nonNullList().isNotEmpty()
            ) {
                val temperatureTables =
                    ((AppServices.viewModel().currentWeather.value ?: CurrentWeatherBean()).weather
                        ?: WeatherBean()).wtablesNew.nonNullList()
                // Both fields come from the first table entry. With a three-entry list, tcr and wt
                // are read from entry 0.
                val temperatureTable =
                    if (temperatureTables.nonNullList().isNotEmpty() && temperatureTables.nonNullList().size - 1 >= 0) {
                        temperatureTables[0]
                    } else {
                        WeatherBean.WtablesNewBean()
                    }
                locationReportBean.todaytemperature = temperatureTable.tcr
                val weatherTables =
                    ((AppServices.viewModel().currentWeather.value ?: CurrentWeatherBean()).weather
                        ?: WeatherBean()).wtablesNew.nonNullList()
                val weatherTable =
                    if (weatherTables.nonNullList().isNotEmpty() && weatherTables.nonNullList().size - 1 >= 0) {
                        weatherTables[0]
                    } else {
                        WeatherBean.WtablesNewBean()
                    }
                locationReportBean.todayweather = weatherTable.wt
            }
            // One JSON string is built once and then goes to the upload, to the caller and,
            // finally, to dismissal. That order means dismiss runs only after both have been
            // handed the data.
            val toJson = Gson().toJson(locationReportBean)
            toJson.uploadReport()
            dialog.report(toJson)
            dialog.dismiss()
            view.postDelayed(SubmitReenableRunnable(view), delayMillis)
        }
    }

    private class CancelClickListener(
        private val view: View,
        private val delayMillis: Long,
        private val dialog: FeedbackDialog,
    ) : View.OnClickListener {

        private class CancelReenableRunnable(private val view: View) : Runnable {
            override fun run() = view.setClickable(true)
        }

        /**
         * Cancel only dismisses: nothing is uploaded and report is never called.
         */
        override fun onClick(view: View) {
            view.isClickable = false
            dialog.dismiss()
            view.postDelayed(CancelReenableRunnable(view), delayMillis)
        }
    }

}
