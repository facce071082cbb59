/*
 * Shows a location-lookup animation that switches to a failure or success image once a status
 * string is set. The view inflates its own layout into itself and starts an animated GIF in the
 * loading image. Each status call hides the location text and drops a status equal to the last
 * one. The failed and ok statuses swap the image one second later, and failure is also reported as
 * an event.
 */
package app.weather.page

import app.base.core.widget.StatusView
import app.weather.config.AppRoutes
import app.weather.event.reportEvent
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.yjmfrj.pro.R
import com.privovan.shunxin.databinding.PageWeatherLocationLoadingBinding

class WeatherLocationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : StatusView(context, attrs, defStyle) {

    private val binding = PageWeatherLocationLoadingBinding.inflate(
        LayoutInflater.from(context),
        this,
        true)

    /**
     * Holds the last status applied, so a repeated status stops after hiding the text; it starts
     * as idle, so an idle call made first changes nothing more.
     */
    private var last = STATUS_IDLE

    init {
        Glide.with(binding.loading).asGif().load(R.drawable.location_loading).into(binding.loading)
    }

    override fun setViewStatus(status: String) {
        super.setViewStatus(status)
        binding.tvLocation.visibility = View.GONE
        if (last == status) {
            return
        }
        last = status
        if (status == getFailedStatus()) {
            // Posted 1000 ms later on the image view and never removed, so failed followed by ok
            // within a second runs both swaps in order, ending on the ok image.
            binding.loading.postDelayed({
                //定位失败
                reportEvent(AppRoutes.events.getWeatherLocationFail())
                binding.loading.setImageResource(R.mipmap.icon_location_fail)
            }, 1000L)
        } else if (status == getOkStatus()) {
            binding.loading.postDelayed({
                binding.loading.setImageResource(R.mipmap.icon_weather_location_page_ok)
            }, 1000L)
        }
    }

    companion object {
        //页面打开，正在定位中
        private const val STATUS_IDLE = "0"

        //定位失败
        private const val STATUS_FAILED = "-1"

        //定位成功。。。
        private const val STATUS_SUCCESS = "2"

        fun getIdleStatus() = STATUS_IDLE
        fun getFailedStatus() = STATUS_FAILED
        fun getOkStatus() = STATUS_SUCCESS

    }
}
