/*
 * Gathers app-level helpers used around the splash. The polling config is fetched, stored as JSON
 * in SharedPrefs and read back on each call. Statistics events go through reportEvent, with fixed
 * names or suffixes. Web pages open in WebActivity. Activities are found from contexts and checked
 * before use.
 */
package app.weather.core.splash.config

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import app.base.common.prefs.SharedPrefs
import app.weather.core.splash.helper.PrivacyState
import app.weather.core.ui.shared.appViewModel
import app.weather.event.reportEvent
import com.google.gson.Gson
import com.privovan.shunxin.weather.WebActivity
import com.privovan.shunxin.weather.net.Api
import com.privovan.shunxin.weather.net.bean.ServerPollingBean
import org.koin.core.context.GlobalContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object AppServices {
    /**
     * Written only by refreshPolling and read by pollingData.
     */
    private const val POLLING_KEY = "polling_data"

    /** This build's channel shows splash ads. */
    fun isChannelSplashDisabled(): Boolean = false

    /** The polling config last fetched from the server, or null before the first fetch. */
    fun pollingData(): ServerPollingBean.DataBeanTemp? =
        SharedPrefs.getString(POLLING_KEY, null)?.let { Gson().fromJson(it, ServerPollingBean.DataBeanTemp::class.java) }

    /** Fetches the polling config, keeps it, and then runs done on the main thread, also on failure. */
    fun refreshPolling(done: () -> Unit) {
        // Posting to the main looper runs done on the main thread, whichever thread the callback
        // comes on.
        val main = Handler(Looper.getMainLooper())
        Api.weather.polling().enqueue(object : Callback<ServerPollingBean> {
            override fun onResponse(call: Call<ServerPollingBean>, response: Response<ServerPollingBean>) {
                // A reply without a body or data, such as an HTTP error, keeps the config saved
                // before; done still runs.
                response.body()?.data?.let { SharedPrefs.put(POLLING_KEY, Gson().toJson(it)) }
                main.post(done)
            }

            override fun onFailure(call: Call<ServerPollingBean>, t: Throwable) {
                main.post(done)
            }
        })
    }

    /** True when the privacy agreement was given in this run: no splash ad right after it. */
    fun isPrivacyAgreed(): Boolean = PrivacyState.required

    fun reportCityConfirm(code: String) = reportEvent("city_select_confirm", code)

    fun reportCityShown(code: String) = reportEvent("city_select_shown", code)

    /** The view enters the default region: the event, then the action. */
    fun bindDefault(view: View, code: String, action: () -> Unit) = view.setOnClickListener {
        // The event goes out before the action, so it is reported even if the action leaves the
        // screen.
        reportEvent("city_select_default", code)
        action()
    }

    /** Opens an agreement page of the app, with its parameter. */
    fun openAgreementPage(url: String, title: String, param: String) = openWebPage("$url?$param", title)

    /** Opens a web page in the app. */
    fun openWebPage(url: String, title: String) {
        // The context from Koin need not be an activity, and starting an activity from any other
        // context needs FLAG_ACTIVITY_NEW_TASK.
        val context = GlobalContext.get().get<Context>()
        context.startActivity(Intent(context, WebActivity::class.java).putExtra("url", url).putExtra("title", title)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The app's view model. */
    fun viewModel() = appViewModel()

    /** The phone-state prompt is on in this build. */
    fun isPhoneDialogEnabled(): Boolean = true

    /** The permission prompts are shown while the app's window is up. */
    fun isAdWindowOpen(): Boolean = true

    /** The activity a view's or dialog's context stands for, or null. */
    fun findActivity(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }

    /**
     * False for a null, finishing or destroyed activity; check it before showing a window on one.
     */
    fun isActivityAlive(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed

    /**
     * The event name gets a suffix: "weather_page" becomes "weather_page_show", and the label
     * stays unchanged.
     */
    fun reportShow(event: String, label: String) = reportEvent(event + "_show", label)

    fun reportHide(event: String, label: String) = reportEvent(event + "_hide", label)

    /**
     * The street gift events are labelled with the city passed in.
     */
    fun trackAdClose(city: String) = reportEvent("street_gift_close", city)

    fun trackAdClick(city: String) = reportEvent("street_gift_click", city)

    fun trackDismiss(city: String) = reportEvent("street_gift_dismiss", city)
}
