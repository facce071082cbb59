package ad

import ad.banner.DrawAdLoader
import ad.banner.NativeAdLoader
import ad.example.AdExamples
import ad.listener.FullVideoAdListener
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ad.cache.DrawAdCache
import app.ad.cache.NativeAdCache
import app.ad.floating.AdState
import app.ad.floating.FloatingAdController
import app.base.common.prefs.SharedPrefs
import app.common.base.util.CacheUtil
import app.reward.unlock.UnlockManager
import app.weather.config.AppRoutes
import app.weather.core.common.util.AdSwitch
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.AppRun
import com.privovan.shunxin.weather.AppRunner
import com.privovan.shunxin.weather.MainActivity
import com.privovan.shunxin.weather.net.bean.AdPopBean
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy

class ListenerActivity : Activity(), AdState.AdStateListener

@RunWith(AppRunner::class)
class AdsTest {
    private val server = AppRun.resetServer()

    @Before
    fun agreed() = AppRun.agree()

    @After
    fun stop() = AppRun.stop()

    /** The shows the log server got, as "type:slot". */
    private fun shows() = server.received("apppubliclogs/sdkbatch").mapNotNull { JSONObject(it.body).optString("sdk_show_report", null) }
        .map { JSONObject(it).getJSONObject("sdkshow").let { s -> s.getString("adtype") + ":" + s.getString("tagid") } }

    private fun events() = server.received("apppubliclogs/sdkbatch").mapNotNull { JSONObject(it.body).optString("event", null) }

    private fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { AppRun.texts(it.window!!.decorView) }.orEmpty()

    private fun float(activity: Activity) = activity.findViewById<View>(R.id.ad_floatting)

    /** A listener that records the names of the calls it gets. */
    private inline fun <reified T> recorder(calls: MutableList<String>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> calls.add(m.name); null } as T

    @Test
    fun cityPageShowsNativeAdsAsItScrollsAndReportsEachShow() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = main.weatherFragment().getChildPage(0)!!.requireView()
        AppRun.runUntil("weather") { "3℃" in AppRun.texts(page) }
        repeat(20) {
            page.findViewById<View>(R.id.scrollview)!!.scrollBy(0, 150)
            AppRun.advance(50)
        }
        val slots = listOf(R.id.adv_weather_tow, R.id.adv_weather_24, R.id.adv_weather_fif, R.id.adv_weather_forty, R.id.adv_weather_life)
            .map { page.findViewById<ViewGroup>(it)!! }.filter { it.childCount > 0 }
        assertTrue(slots.size >= 3)
        slots.forEach { assertEquals(listOf("信息流广告 weather_native"), AppRun.texts(it)) }
        AppRun.runUntil("shows reported") { shows().count { it == "1:weather_native" } == slots.size }
        assertTrue("1:weather_icon" in shows())
    }

    @Test
    fun popupShowsFirstThenTheFloatingAdShowsAndHides() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppRun.runUntil("pop-up") { dialogTexts() == listOf("插屏广告  关闭") }
        val bean = CacheUtil.getObject(AppRoutes.CacheKeys.config.adPopKey, AdPopBean::class.java)!!
        assertEquals(1, bean.showMainPopTimes)
        AppRun.runUntil("weather") { "3℃" in AppRun.texts(main.window.decorView) }
        assertNull(float(main))
        ShadowDialog.getLatestDialog().dismiss()
        AppRun.runUntil("floating ad") { float(main)?.visibility == View.VISIBLE }
        assertEquals(listOf("信息流广告 weather_float"), AppRun.texts(float(main)!!))
        AppRun.advance(5_400)
        assertNull(float(main))
        assertEquals(1L, SharedPrefs.getLong(AppRoutes.PrefKeys.floatAd.showCount, 0))
        AppRun.runUntil("shows reported") { shows().containsAll(listOf("5:main_interstitial", "1:weather_float")) }
    }

    @Test
    fun floatingAdSkipsListenerScreensAndClosedAdsAndCountsShowsPerDay() {
        val over = Robolectric.buildActivity(ListenerActivity::class.java).setup().get()
        FloatingAdController(View(over), 5).requestShow()
        assertNull(float(over))
        val plain = activity()
        SharedPrefs.put(AdSwitch.CLOSED_KEY, true)
        FloatingAdController(View(plain), 5).requestShow()
        assertNull(float(plain))
        SharedPrefs.put(AdSwitch.CLOSED_KEY, false)
        val keys = AppRoutes.PrefKeys.floatAd
        SharedPrefs.put(keys.lastShowTime, System.currentTimeMillis() / 1000 - 2 * 86_400)
        SharedPrefs.put(keys.showCount, 7L)
        for (count in listOf(1L, 2L)) {
            FloatingAdController(View(plain), 1).requestShow()
            assertEquals(View.VISIBLE, float(plain)!!.visibility)
            assertEquals(count, SharedPrefs.getLong(keys.showCount, 0))
            AppRun.advance(1_400)
            assertNull(float(plain))
        }
    }

    @Test
    fun rewardVideoUnlocksAndClosesTheLockView() {
        val activity = activity()
        val group = FrameLayout(activity).also { activity.setContentView(it) }
        val lock = AdExamples.lockForty(activity, group)
        val button = group.findViewById<View>(R.id.btn_unlock)!!
        button.performClick()
        button.performClick()
        assertEquals("正在加载中,请稍后", ShadowToast.getTextOfLatestToast())
        AppRun.runUntil("reward video") { dialogTexts() == listOf("激励视频广告  关闭") }
        AppRun.advance(3_000)
        assertTrue(SharedPrefs.getBoolean(UnlockManager.getFortyWeatherType(), false))
        assertFalse(lock.isDisplayed())
        assertEquals(0, group.childCount)
        AppRun.runUntil("show reported") { "2:dayjlsp40" in shows() }
    }

    @Test
    fun rewardAttemptsEndInRewardVerifyOrError() {
        val activity = activity()
        val group = FrameLayout(activity).also { activity.setContentView(it) }
        assertNull(UnlockManager.createUnlockView(activity, group, UnlockManager.getFifWeatherType()))
        val lock = AdExamples.lockForty(activity, group)
        val type = UnlockManager.getFortyWeatherType()
        UnlockManager.loadRewardAd(activity, type)
        AppRun.runUntil("reward video") { dialogTexts().isNotEmpty() }
        ShadowDialog.getLatestDialog().dismiss()
        AppRun.advance(3_000)
        assertEquals("未获取奖励，请重试", ShadowToast.getTextOfLatestToast())
        assertFalse(SharedPrefs.getBoolean(type, false))
        assertTrue(lock.isDisplayed())
        UnlockManager.loadRewardAd(activity, type)
        activity.finish()
        AppRun.advance(100)
        assertEquals("视频走丢了，请稍后重试", ShadowToast.getTextOfLatestToast())
        UnlockManager.loadRewardAd(activity(), type)
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun streetGiftShowsPictureAdThenRewardVideoThenOpensTheGift() {
        val activity = activity()
        val gift = AdExamples.streetGift(activity)
        AppRun.runUntil("picture ad") { AppRun.texts(gift.binding.advMaterialView) == listOf("信息流广告 redpic1") }
        AppRun.runUntil("gift animation") { gift.binding.ivGift.composition != null }
        gift.binding.ivGift.performClick()
        assertEquals(listOf("视频加载中…"), dialogTexts())
        AppRun.runUntil("reward video") { dialogTexts() == listOf("激励视频广告  关闭") }
        AppRun.advance(3_000)
        assertFalse(gift.isShowing)
        assertEquals(listOf("红包已到账", "好的"), dialogTexts())
        AppRun.runUntil("tracked") { events().containsAll(listOf("street_gift_click", "street_gift_dismiss")) }
    }

    @Test
    fun bannerDrawAndFullVideoShowAndReport() {
        val activity = activity()
        val group = FrameLayout(activity).also { activity.setContentView(it) }
        AdExamples.banner(activity, group)
        AdExamples.draw(activity, group)
        val calls = mutableListOf<String>()
        AdExamples.fullVideo(activity, recorder<FullVideoAdListener>(calls))
        AppRun.runUntil("full video") { dialogTexts() == listOf("全屏视频广告  关闭") }
        assertEquals(listOf("横幅广告 example_banner", "视频广告 example_draw"), AppRun.texts(group))
        ShadowDialog.getLatestDialog().dismiss()
        AppRun.advance(0)
        assertEquals(listOf("onFullVideoAdLoad", "onFullVideoCached", "onFullVideoShow", "onFullVideoClosed"), calls)
        AppRun.runUntil("shows reported") { shows().containsAll(listOf("4:example_banner", "6:example_draw", "5:example_full_video")) }
    }

    @Test
    fun kuaishouAdaptersLoadThroughTheExampleHost() {
        val results = java.util.Collections.synchronizedList(mutableListOf<String>())
        AdExamples.kuaishouAdapters(activity(), "90001") { results.add(it) }
        AppRun.runUntil("adapters $results") { AppRun.advance(20); results.size == 6 }
        assertEquals(setOf("config started", "draw loaded 2 ads", "feed self-render loaded 3 ads",
            "feed template loaded 3 ads", "interstitial loaded", "full video loaded"), results.map { it.substringBefore(',') }.toSet())
        results.clear()
        AdExamples.kuaishouAdapters(activity(), "not-a-number") { results.add(it) }
        AppRun.runUntil("adapters $results") { AppRun.advance(20); results.size == 6 }
        assertEquals(setOf("draw failed -1 fail", "feed self-render failed -1 error", "feed template failed -1 error",
            "interstitial failed -1 代码位ID不合法", "full video failed -1 代码位ID不合法"), results.drop(1).toSet())
    }

    @Test
    fun cachesLoadInBatchesAndRefillWhenAtMostOneIsLeft() {
        val activity = activity()
        val native = NativeAdLoader(activity, "cache_native").apply { setImageSize(300, 0) }
        val key = "cache_native3000"
        native.showAd(activity, 0, recorder(mutableListOf()))
        AppRun.advance(0)
        assertEquals(2, NativeAdCache.getInstance().countReadyAds(key))
        native.showAd(activity, 0, recorder(mutableListOf()))
        AppRun.advance(0)
        assertEquals(2, NativeAdCache.getInstance().countReadyAds(key))
        val draw = DrawAdLoader(activity, "cache_draw")
        draw.fetchAd(activity, 4, recorder(mutableListOf()))
        AppRun.advance(0)
        draw.fetchAd(activity, 4, recorder(mutableListOf()))
        AppRun.advance(0)
        assertEquals(2, DrawAdCache.getInstance().countReadyAds(DrawAdLoader.getCacheKey(draw)))
    }

    @Test
    fun aFetchAfterAPendingRefillGetsItsAdOnceTheConfigLoads() {
        val activity = activity()
        GMMediationAdSdk::class.java.getDeclaredField("configLoaded").apply { isAccessible = true }.set(null, false)
        val draw = DrawAdLoader(activity, "pending_draw")
        val calls = mutableListOf<String>()
        draw.loadAds(activity)
        draw.fetchAd(activity, 2, recorder(calls))
        GMMediationAdSdk.initialize(activity, null)
        AppRun.advance(0)
        assertTrue("onDrawLoaded" in calls)
    }
}
