package app.aboutus

import android.content.Context
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import app.weather.core.splash.config.AppServices
import app.weather.core.ui.data.Cities
import app.weather.core.ui.shared.appViewModel
import com.google.gson.JsonParser
import com.privovan.shunxin.weather.AppRun
import com.privovan.shunxin.weather.AppRunner
import com.privovan.shunxin.weather.net.bean.WeatherBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import com.melrivik.xiangyu.CitySearchActivity as RoutedSearch

@RunWith(AppRunner::class)
class CitySearchTest {
    private val server = AppRun.resetServer()
    private lateinit var controller: ActivityController<RoutedSearch>
    private val search get() = controller.get()

    @After
    fun stop() = AppRun.stop()

    /** Fetches the polling config (with map_select when given), then opens the search as the city list does. */
    private fun open(mapSelect: String? = null): RoutedSearch {
        mapSelect?.let { server.putData("api/polling", """{"data":{"poi_search":[{"map_select":"$it"}]}}""") }
        var fetched = false
        AppServices.refreshPolling { fetched = true }
        AppRun.runUntil("polling config") { fetched }
        controller = Robolectric.buildActivity(RoutedSearch::class.java).setup()
        return search
    }

    private fun type(text: String) = search.binding.et.setText(text)

    private fun rows(): List<String> {
        val list = search.binding.searchList
        return (0 until list.adapter.count).map { AppRun.texts(list.adapter.getView(it, null, list)).first() }
    }

    private fun awaitRows(vararg expected: String) = AppRun.runUntil("rows ${expected.toList()}") { rows() == expected.toList() }

    private fun tap(row: String) {
        val list = search.binding.searchList
        val i = rows().indexOf(row)
        list.performItemClick(list.adapter.getView(i, null, list), i, i.toLong())
    }

    private fun cities() = Cities.store.cities.map { it.regionname }

    @Test
    fun localDatabaseFindsByPinyinAndByNameAndAddsTheCity() {
        open("1")
        type("bei")
        awaitRows("北京 - 北京 - 北京")
        type("广州")
        awaitRows("广州 - 广州 - 广东", "番禺 - 广州 - 广东")
        tap("番禺 - 广州 - 广东")
        assertEquals(listOf("北京", "番禺"), cities())
        assertEquals("101280102", Cities.store.cities[1].regioncode)
        assertEquals(200, shadowOf(search).resultCode)
        assertTrue(search.isFinishing)
    }

    @Test
    fun amapIsTheDefaultAndAddsThePlace() {
        open()
        type("西湖")
        awaitRows("西湖")
        tap("西湖")
        val added = Cities.store.cities.last()
        assertEquals(listOf("北京", "西湖"), cities())
        assertEquals(listOf("30.242", "120.15", "gd", "true"), listOf(added.latitude, added.longitude, added.fromMapSrc, "${added.fromMapSdk}"))
        assertEquals(200, shadowOf(search).resultCode)
        appViewModel().selectPosition(1)
        appViewModel().refresh()
        AppRun.runUntil("the place's 40-day trend") { appViewModel().fortyWeather.value != null }
        assertEquals(listOf("30.242", "101210101"), Cities.store.cities.last().let { listOf(it.latitude, it.regioncode) })
        assertTrue(server.received("api/forty/101210101").isNotEmpty())
    }

    @Test
    fun baiduSuggestsPlacesOfTheFirstCityFirst() {
        open("3")
        type("站")
        awaitRows("北京西站", "上海虹桥站", "广州南站")
        tap("广州南站")
        assertEquals("bd", Cities.store.cities.last().fromMapSrc)
        assertTrue(search.isFinishing)
    }

    @Test
    fun refusesADuplicateAndATenthCity() {
        open("1")
        type("北京")
        awaitRows("北京 - 北京 - 北京", "朝阳 - 北京 - 北京")
        tap("北京 - 北京 - 北京")
        assertEquals("当前城市已存在", ShadowToast.getTextOfLatestToast())
        (2..9).forEach { n -> Cities.store.addCity(WeatherBean().apply { regioncode = "$n"; regionname = "城$n" }) }
        tap("朝阳 - 北京 - 北京")
        assertEquals("最多只能添加9个城市", ShadowToast.getTextOfLatestToast())
        assertEquals(9, cities().size)
        assertFalse(search.isFinishing)
    }

    @Test
    fun pauseSendsTheSearchLog() {
        open()
        type("西湖")
        awaitRows("西湖")
        controller.pause()
        AppRun.runUntil("search log") { server.received("apppubliclogs/sdkbatch").any { "searched_content" in it.body } }
        val body = JsonParser.parseString(server.received("apppubliclogs/sdkbatch").last { "searched_content" in it.body }.body).asJsonObject
        val log = JsonParser.parseString(body["json"].asString).asJsonObject
        assertEquals(listOf("1", "西湖", "1"), listOf(body["type"].asString, log["searched_content"].asString, log["search_results"].asString))
    }

    @Test
    fun eventsKeyboardAndCancel() {
        open()
        val imm = search.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        assertTrue(shadowOf(imm).isSoftInputVisible)
        type("西")
        type("西湖")
        awaitRows("西湖")
        tap("西湖")
        val events = { server.received("apppubliclogs/sdkbatch").map { JsonParser.parseString(it.body).asJsonObject["event"]?.asString } }
        AppRun.runUntil("events") { events().containsAll(listOf("city_search_amap", "city_search_input", "city_search_result_click")) }
        assertEquals(1, events().count { it == "city_search_input" })
        search.binding.imFull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertFalse(shadowOf(imm).isSoftInputVisible)
        open().binding.cancel.performClick()
        assertTrue(search.isFinishing)
    }

    // rules

    @Test
    fun aReplyForAnOlderKeywordIsDropped() {
        open()
        server.delay("map/suggest", 500)
        type("西")
        AppRun.runUntil("the request") { server.received("map/suggest").size == 1 }
        type("  ")
        val replied = System.currentTimeMillis() + 1500
        AppRun.runUntil("the reply") { System.currentTimeMillis() > replied }
        assertTrue(search.searchResults.isEmpty())
    }

    @Test
    fun aLocalQueryThatStartsWithADigitAnswersEmpty() {
        open("1")
        type("bei")
        awaitRows("北京 - 北京 - 北京")
        type("1")
        AppRun.runUntil("empty view") { search.binding.empty.isShown }
        assertTrue(rows().isEmpty())
    }
}
