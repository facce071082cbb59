/*
 * Saves the privacy answer; only agreeing starts the SDKs, which requires the application to be an
 * App.
 */
package app.weather.core.splash.helper

import android.app.Application
import app.base.common.prefs.SharedPrefs
import app.weather.core.splash.constants.AppConfig
import com.privovan.shunxin.weather.App

object PrivacyAgreement {
    fun save(application: Application, agreed: Boolean) {
        SharedPrefs.put(AppConfig.privacyKey(), agreed)
        if (agreed) (application as App).startSdks()
    }
}
