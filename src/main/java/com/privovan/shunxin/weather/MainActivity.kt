/*
 * Switches three tab fragments in one container by hiding the current one and showing the chosen
 * one. tabs caches each fragment by its tab view id and shown holds the visible one, so fragments
 * are created once and kept across switches.
 */
package com.privovan.shunxin.weather

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ad.popup.MainAdPopup
import app.weather.page2.NewsTabFragment
import app.weather.page2.VideoFragment
import app.weather.page2.WeatherFragment
import app.feedback.dialog.PhoneStateDialog
import app.weather.core.main.manager.PermissionRequester
import com.alibaba.android.arouter.facade.annotation.Route
import com.privovan.shunxin.R

/**
 * The home: the weather tab with a page per saved city, the news tab and the short-video tab.
 */
@Route(path = "/main/MainActivity")
class MainActivity : AppCompatActivity() {
    /**
     * Keyed by the tab TextView ids; entries are created lazily by getOrPut and never removed.
     */
    private val tabs = mutableMapOf<Int, Fragment>()
    private var shown: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        for (id in listOf(R.id.tab_weather, R.id.tab_news, R.id.tab_video)) {
            // Each listener captures its own id, since Kotlin's for loop gives a fresh val per
            // iteration.
            findViewById<TextView>(id)!!.setOnClickListener { showTab(id) }
        }
        showTab(R.id.tab_weather)
        MainAdPopup.show(this)
        PhoneStateDialog.checkAndShow(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Creates and caches the weather fragment on the first call, so callers get the same instance
     * that showTab adds. The cast holds because this key only ever receives a WeatherFragment.
     */
    fun weatherFragment(): WeatherFragment = tabs.getOrPut(R.id.tab_weather) { WeatherFragment() } as WeatherFragment

    /**
     * Shows a tab's fragment, the one shown before is hidden. The news and video fragments are
     * added hidden the first time, so that showing them is their first reveal.
     */
    fun showTab(id: Int) {
        val fragment = if (id == R.id.tab_weather) weatherFragment()
        else tabs.getOrPut(id) { if (id == R.id.tab_news) NewsTabFragment() else VideoFragment() }
        if (!fragment.isAdded && id != R.id.tab_weather) {
            // commitNow runs the add-and-hide at once, so isAdded is already true when the show
            // transaction below is built.
            supportFragmentManager.beginTransaction().add(R.id.main_container, fragment).hide(fragment).commitNowAllowingStateLoss()
        }
        val transaction = supportFragmentManager.beginTransaction()
        shown?.let { transaction.hide(it) }
        // Only the weather fragment reaches the add branch, on its first showing, since the others
        // were added just above.
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.main_container, fragment)
        transaction.commitNowAllowingStateLoss()
        shown = fragment
    }
}
