package app.aboutus

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.widget.WidgetGuide
import com.alibaba.android.arouter.launcher.ARouter
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.AppRun
import com.privovan.shunxin.weather.AppRunner
import com.privovan.shunxin.weather.MainActivity
import com.privovan.shunxin.weather.WebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class RoutesTest {
    private val server = AppRun.resetServer()

    @After
    fun stop() = stopKoin()

    private fun next(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun open(from: Activity, path: String): Activity {
        ARouter.getInstance().build(path).navigation(from)
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    @Test
    fun everyRouteOpens() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val titles = mapOf("/main/AdSetActivity" to "广告设置", "/main/AirMapActivity" to "空气质量地图", "/main/AirRankActivity" to "空气质量排行",
            "/main/BeBugActivity" to "调试", "/main/City2ndActivity" to "城市天气", "/main/FitWeatherActivity" to "穿衣指数",
            "/main/FortyWeatherActivity" to "40日天气", "/main/InfoDetailActivity" to "资讯详情", "/main/AboutUsActivity" to "关于我们",
            "/main/SettingsActivity" to "设置", "/main/CityListManageActivity" to "城市管理", "/main/PushSettingActivity" to "推送设置",
            "/main/CitySearchActivity" to null, "/main/CitySelectActivity" to null)
        titles.forEach { (path, title) ->
            val screen = open(main, path)
            if (title != null) assertTrue(path, title in AppRun.texts(screen.window.decorView))
        }
    }

    @Test
    fun aboutShowsTheAppAndOpensItsPages() {
        AppRun.rebindRouter()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val about = open(main, "/main/AboutUsActivity")
        assertTrue(AppRun.texts(about.window.decorView).containsAll(listOf("关于我们", "天气", "V1.0", "天气数据由中国气象局和彩云科技提供")))
        for ((id, page) in listOf(R.id.tv1 to "服务协议", R.id.tv2 to "隐私政策", R.id.tv_icp to "ICP查询")) {
            about.findViewById<View>(id)!!.performClick()
            val web = next()!!
            assertEquals(WebActivity::class.java.name, web.component!!.className)
            assertEquals(page, web.getStringExtra("title"))
        }
        assertTrue(next() == null)
        val icon = about.findViewById<View>(R.id.im)!!
        repeat(5) {
            icon.performClick()
            assertNull(next())
            AppRun.advance(1000)
        }
        icon.performClick()
        assertEquals("com.melrivik.xiangyu.BebugActivity", next()!!.component!!.className)
    }

    @Test
    fun widgetScreenListsPreviewsAndGuides() {
        AppRun.rebindRouter()
        val widgets = Robolectric.buildActivity(WeatherWidgetActivity::class.java).setup().get()
        val list = widgets.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_widget_list)!!
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        assertTrue(AppRun.texts(list).containsAll(listOf("今日天气", "时钟天气", "多功能天气")))
        AppRun.texts(widgets.window.decorView)
        val help = (widgets.findViewById<View>(R.id.title) as android.view.ViewGroup).getChildAt(2) as TextView
        assertEquals("查看如何添加", help.text.toString())
        help.performClick()
        assertEquals("widget_guide", next()!!.getStringExtra("expires"))
        WidgetGuide.pendingGuide = true
        Robolectric.buildActivity(WeatherWidgetActivity::class.java).setup().get()
        assertEquals("widget", next()!!.getStringExtra("expires"))
    }
}
