/*
 * Drives the launch screen through callbacks. SplashAdManager handles the privacy and permission
 * steps, loadSplash refreshes polling and asks the manager for a loader, and every ad outcome
 * funnels into goMain. leaving lets goMain run only once.
 */
package com.privovan.shunxin.weather

import ad.banner.SplashAdLoader
import ad.listener.SplashAdListener
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.base.common.prefs.SharedPrefs
import app.viewmodel.SplashAdManager
import app.weather.core.splash.config.AppServices
import app.weather.core.splash.constants.AppConfig
import app.weather.core.splash.helper.PermissionRequester
import com.privovan.shunxin.R

/**
 * The launcher: privacy agreement and permissions on the first launch, then the splash ad when the
 * polling config allows one, then MainActivity.
 */
class SplashActivity : AppCompatActivity(), SplashAdListener, PermissionRequester.PermissionResultListener {
    val manager = SplashAdManager()
    private var loader: SplashAdLoader? = null
    private var leaving = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Passes this twice: as the activity and as the permission listener, whose onGranted and
        // onDenied both lead to loadSplash.
        manager.checkPrivacyAndInvoke(this, this) { show -> if (show) loadSplash() else goMain() }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionRequester.REQUEST_CODE) manager.onPermissionsResult(this, this)
    }

    override fun onGranted() = loadSplash()

    override fun onDenied() = loadSplash()

    private fun loadSplash() {
        AppServices.refreshPolling {
            // The refresh callback may arrive after the activity has started finishing; in that
            // case nothing is loaded.
            if (isFinishing) return@refreshPolling
            loader = manager.loadSplash(this, this)
            // A null loader means no ad will be shown, so the app moves on instead of waiting for
            // callbacks.
            if (loader == null) goMain()
        }
    }

    /** The ad has loaded (SplashAdLoader reports a load through this callback): show it. */
    override fun onSplashDismiss() {
        loader?.show(findViewById<ViewGroup>(R.id.splash_container))
    }

    override fun onAdPresent() {
        // Stores the display time and increments the count after each present. For example, a
        // stored count of 2 becomes 3, and a missing count becomes 1.
        manager.splashShown = true
        SharedPrefs.put(AppConfig.timeKey(), System.currentTimeMillis())
        SharedPrefs.put(AppConfig.countKey(), SharedPrefs.getInt(AppConfig.countKey(), 0) + 1)
    }

    override fun onAdClicked() {}

    override fun onAdDismiss() = goMain()

    override fun onAdSkip() = goMain()

    override fun onAdTimeout() = goMain()

    override fun onSplashError(code: Int, message: String?) = goMain()

    private fun goMain() {
        // Several callbacks can end the splash, for example a skip followed by a dismiss. The flag
        // keeps the second one from starting another MainActivity.
        if (leaving) return
        leaving = true
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        // Releases the loader if one was created; nothing is done when loadSplash never produced
        // one.
        loader?.destroy()
        super.onDestroy()
    }
}
