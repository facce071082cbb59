/*
 * Hosts the news, news-tab and video fragments in one FragmentActivity per test and checks the
 * first two feed items each shows. host adds a fragment, optionally hidden, commits it at once and
 * runs the posted work before returning its view. For the news and video fragments, destroying the
 * activity must store a show time no earlier than the moment destruction began.
 */
package app.weather.page2

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.base.common.prefs.SharedPrefs
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.privovan.shunxin.weather.AppRunner
import org.robolectric.android.controller.ActivityController

@RunWith(AppRunner::class)
class NewsVideoTest {
    /**
     * setup takes the activity through create, start and resume, so destroySavesShowTime can
     * pause, stop and destroy it in order.
     */
    private val controller: ActivityController<FragmentActivity> =
        Robolectric.buildActivity(FragmentActivity::class.java).setup()

    @After
    fun stop() = AppRun.stop()

    private fun host(fragment: Fragment, hidden: Boolean = false): View {
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).apply { if (hidden) hide(fragment) }.commitNow()
        // Runs the work the fragment posted while starting, so its feed is on screen when the view
        // is returned.
        AppRun.advance(0)
        return fragment.requireView()
    }

    /** Destroying the host saves the show time under "tab_weather". */
    private fun destroySavesShowTime() {
        // Taken just before destruction, so a time saved during destruction must be at least this
        // value.
        val before = System.currentTimeMillis()
        controller.pause().stop().destroy()
        assertTrue(SharedPrefs.getLong("show_time_tab_weather", 0) >= before)
    }

    @Test
    fun newsShowsFeed() {
        assertEquals(listOf("新闻 1", "新闻 2"), AppRun.texts(host(NewsFragment())).take(2))
        destroySavesShowTime()
    }

    @Test
    fun tabLoadsOnFirstReveal() {
        val fragment = NewsTabFragment()
        // Added hidden, the tab shows only its loading text and an empty container. Showing it is
        // what loads the feed and removes the loading text.
        val view = host(fragment, hidden = true)
        assertEquals(listOf("加载中…"), AppRun.texts(view.requireViewById(R.id.loading)))
        assertEquals(0, view.requireViewById<ViewGroup>(R.id.tab_news_framelayout).childCount)
        controller.get().supportFragmentManager.beginTransaction().show(fragment).commitNow()
        val texts = AppRun.texts(view)
        assertEquals(listOf("新闻 1", "新闻 2"), texts.take(2))
        assertFalse("加载中…" in texts)
    }

    @Test
    fun videoShowsFeed() {
        val video = VideoFragment()
        assertEquals(listOf("视频 1", "视频 2"), AppRun.texts(host(video)).take(2))
        // the feed's fragment is the video fragment's own, not the activity's
        assertEquals(listOf(video), controller.get().supportFragmentManager.fragments)
        destroySavesShowTime()
    }
}
