package app.weather.core.splash.config

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import app.base.common.prefs.SharedPrefs
import app.weather.core.splash.helper.PrivacyState
import app.weather.event.reportEvent
import com.google.gson.Gson
import com.privovan.shunxin.weather.net.Api
import com.privovan.shunxin.weather.net.bean.ServerPollingBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object AppServices {
    private const val POLLING_KEY = "polling_data"

    /** This build's channel shows splash ads. */
    fun isChannelSplashDisabled(): Boolean = false

    /** The polling config last fetched from the server, or null before the first fetch. */
    fun pollingData(): ServerPollingBean.DataBeanTemp? =
        SharedPrefs.getString(POLLING_KEY, null)?.let { Gson().fromJson(it, ServerPollingBean.DataBeanTemp::class.java) }

    /** Fetches the polling config, keeps it, and then runs done on the main thread, also on failure. */
    fun refreshPolling(done: () -> Unit) {
        val main = Handler(Looper.getMainLooper())
        Api.weather.polling().enqueue(object : Callback<ServerPollingBean> {
            override fun onResponse(call: Call<ServerPollingBean>, response: Response<ServerPollingBean>) {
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

    /** The permission prompts are shown while the app's window is up. */
    fun isAdWindowOpen(): Boolean = true

    /** The activity a view's or dialog's context stands for, or null. */
    fun findActivity(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }

    fun isActivityAlive(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed

    fun reportShow(event: String, label: String) = reportEvent(event + "_show", label)

    fun reportHide(event: String, label: String) = reportEvent(event + "_hide", label)

    fun trackAdClose(city: String) = reportEvent("street_gift_close", city)

    fun trackAdClick(city: String) = reportEvent("street_gift_click", city)

    fun trackDismiss(city: String) = reportEvent("street_gift_dismiss", city)
}
