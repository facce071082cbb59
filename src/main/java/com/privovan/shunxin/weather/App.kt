/*
 * Sets up process-wide services at application start: preferences, activity tracking, the Koin
 * module, ARouter and the SDK holder, in that order. The ad and push SDKs start here only if the
 * privacy flag is already stored; otherwise startSdks is left for a later call.
 */
package com.privovan.shunxin.weather

import android.app.Application
import app.ad.mediation.gromore.core.AdShowInfoImpl
import app.ad.sdk.MediationSdkInitializer
import app.base.common.mvvm.BaseViewModel
import app.common.AppPrefs
import app.base.common.prefs.SharedPrefs
import app.viewmodel.WeatherViewModel
import app.weather.core.common.util.ActivityHolder
import app.weather.core.splash.constants.AppConfig
import app.weather.core.ui.data.WeatherStore
import app.weather.core.ui.shared.AppViewModel
import app.sdk.core.SdkHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.my.sdk.stpush.init.PushSdk
import com.my.sdk.stpush.init.PushSdkConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // Preferences are initialised first because the privacy check at the end of onCreate reads
        // them.
        SharedPrefs.init(this)
        registerActivityLifecycleCallbacks(ActivityHolder)
        startKoin {
            androidContext(this@App)
            modules(module {
                // single entries give one shared WeatherStore, AppViewModel and AppPrefs per
                // process. factory entries build a new WeatherViewModel or BaseViewModel on every
                // request.
                single { WeatherStore() }
                single { AppViewModel() }
                single { AppPrefs() }
                factory { WeatherViewModel() }
                factory { BaseViewModel() }
            })
        }
        ARouter.init(this)
        SdkHolder.getInstance().init(this)
        // The flag defaults to false, so on a first launch with no stored value the SDKs stay off.
        if (SharedPrefs.getBoolean(AppConfig.privacyKey(), false)) startSdks()
    }

    /** The ad and push SDKs, which reach servers: once the privacy agreement is stored (PrivacyAgreement.save). */
    fun startSdks() {
        MediationSdkInitializer.init(this, AdShowInfoImpl(), WeatherAdSdkConfig)
        PushSdkConfig.setEnabled(true)
        val pushConfig = PushSdkConfig.getInstance()
        pushConfig.init(this).setAppQid(WeatherAdSdkConfig.channel)
        PushSdk.getInstance().init(this, pushConfig)
    }
}
