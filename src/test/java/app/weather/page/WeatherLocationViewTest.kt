/*
 * Checks that WeatherLocationView shows a loading GIF, hides its location text when idle, and
 * swaps its icon to the failed or ok image one second after each status change. The failed status
 * is set twice in a row, yet only one weather_location_fail event may reach the server reset for
 * this test.
 */
package app.weather.page

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.privovan.shunxin.weather.AppRunner
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class WeatherLocationViewTest {
    private val server = AppRun.resetServer()

    @After
    fun stop() = AppRun.stop()

    @Test
    fun failedThenOkSwapIconsAfterOneSecond() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = WeatherLocationView(activity).also { activity.setContentView(it) }
        val icon = view.requireViewById<ImageView>(R.id.loading)
        // Glide loads the GIF asynchronously, so the test waits for the drawable before changing
        // status.
        AppRun.runUntil("the gif") { icon.drawable is GifDrawable }
        view.setViewStatus(WeatherLocationView.getIdleStatus())
        assertEquals(View.GONE, view.requireViewById<View>(R.id.tv_location).visibility)
        view.setViewStatus(WeatherLocationView.getFailedStatus())
        view.setViewStatus(WeatherLocationView.getFailedStatus())
        // The icon is swapped after a delay, so one second of looper time must pass before the
        // drawable is checked.
        AppRun.advance(1000)
        assertEquals(R.mipmap.icon_location_fail, shadowOf(icon.drawable).createdFromResId)
        val events = { server.received("apppubliclogs/sdkbatch").filter { "weather_location_fail" in it.body } }
        AppRun.runUntil("the fail event") { events().isNotEmpty() }
        view.setViewStatus(WeatherLocationView.getOkStatus())
        AppRun.advance(1000)
        assertEquals(R.mipmap.icon_weather_location_page_ok, shadowOf(icon.drawable).createdFromResId)
        // Counted after the ok status as well, so a second failure event sent late would also make
        // the count wrong.
        assertEquals(1, events().size)
    }
}
