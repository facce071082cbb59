/*
 * Decides whether a splash ad may load, and walks the user through privacy consent and permission
 * requests before the splash is shown. checkPrivacyAndInvoke is the entry point: without stored
 * consent it opens the privacy dialog. Agreeing in that dialog leads to
 * requestPermissionsThenShow, and the activity then reports back through onPermissionsResult,
 * which routes to the listener's onGranted or onDenied. loadSplash is gated by shouldShowSplash,
 * which reads the server polling config together with the stored last-shown time and show count.
 * The public flags are set along this path for callers to read.
 */
package app.viewmodel

import android.app.Activity
import ad.listener.SplashAdListener
import ad.banner.SplashAdLoader
import app.base.common.ext.nonNullList
import app.base.common.mvvm.BaseViewModel
import app.base.common.prefs.SharedPrefs
import app.weather.core.ad.AdIdProvider
import app.weather.core.ad.SplashSwitch
import app.weather.core.splash.config.AppServices
import app.weather.core.splash.constants.AppConfig
import app.weather.core.splash.dialog.ExitConfirmDialog
import app.weather.core.main.dialog.TipDialog as PermissionDialog
import app.weather.core.splash.dialog.PrivacyDialog
import app.weather.core.splash.helper.PermissionRequester
import app.weather.core.splash.helper.PermissionRequester.PermissionResultListener
import app.weather.core.splash.helper.PrivacyAgreement
import app.weather.core.splash.helper.PrivacyState
import app.weather.core.splash.helper.SplashLogger
import com.privovan.shunxin.weather.net.bean.ServerPollingBean

class SplashAdManager : BaseViewModel() {
    var pendingSplash = false
    var adRequested = false
    private var dialog: PrivacyDialog? = null
    var rejected = false
    var permissionDialog: PermissionDialog? = null
    var dialogShown = false
    var splashAllowed = false
    var splashShown = false
    var permissionGranted = false
    var intercepted = false

    /**
     * Sets adRequested even when the gate refuses. In that case it returns null, so callers must
     * null-check; otherwise the returned loader has already started loading with callback.
     */
    fun loadSplash(
        context: Activity,
        callback: SplashAdListener
    ): SplashAdLoader? {
        adRequested = true
        return if (shouldShowSplash()) {
            SplashAdLoader(context, AdIdProvider.getSplashAdId()).also { loader ->
                loader.load(callback)
            }
        } else null
    }

    fun requestPermissionsOrNext(
        context: Activity,
        permissions: List<String>,
        permissionsResult: PermissionResultListener,
        goNext: () -> Unit
    ) {
    }

    /**
     * The checks run in order (channel, switch, interval, limit), and the first failing one
     * returns false. Missing config objects are replaced by default beans, so absent polling data
     * does not throw, and the result then depends on those defaults.
     */
    private fun shouldShowSplash(): Boolean {
        if (AppServices.isChannelSplashDisabled()) {
            SplashLogger.log("splash_config", "该渠道开屏广告为关")
            return false
        }
        val data = AppServices.pollingData() ?: ServerPollingBean.DataBeanTemp()
        val gromore = data.gromore ?: ServerPollingBean.GromoreConfig()
        // Only the first stream_ads entry is consulted; an empty list falls back to a default
        // StreamAds.
        val slotConfig = gromore.stream_ads.nonNullList().getOrElse(0) {
            ServerPollingBean.StreamAds()
        }
        val splashSw = (slotConfig.splash ?: ServerPollingBean.AdConfigBean()).sw
        // Any switch value other than 1 disables the splash.
        if (splashSw != 1) {
            SplashLogger.log("splash_config", "开屏开关为 关")
            return false
        }
        val lastShown = SharedPrefs.getLong(AppConfig.timeKey(), 0)
        val showCount = SharedPrefs.getInt(AppConfig.countKey(), 0)
        val intervalData = AppServices.pollingData() ?: ServerPollingBean.DataBeanTemp()
        val splashCfg = (intervalData.gromore ?: ServerPollingBean.GromoreConfig()).splash_config
            .nonNullList().getOrElse(0) {
                ServerPollingBean.SplashConfigBean()
            }
        // interval is in seconds. For example, interval 30 gives 30000 ms, so a splash last shown
        // 20000 ms ago is refused. With the stored time defaulting to 0, this check passes when
        // nothing has been recorded.
        val intervalMs = splashCfg.interval * 1000L
        val now = System.currentTimeMillis()
        if (now - lastShown < intervalMs) {
            SplashLogger.log("splash_config", "开屏未达到展示间隔")
            return false
        }
        // The display limit is read from a fresh copy of the polling config.
        val limitData = AppServices.pollingData() ?: ServerPollingBean.DataBeanTemp()
        val limitCfg = (limitData.gromore ?: ServerPollingBean.GromoreConfig()).splash_config
            .nonNullList().getOrElse(0) {
                ServerPollingBean.SplashConfigBean()
            }
        // A limit of 0 or less means no cap. For example, limit 3 with showCount 3 refuses the
        // splash.
        if (limitCfg.limit > 0 && showCount >= limitCfg.limit) {
            SplashLogger.log("splash_config", "开屏已达展示上限")
            return false
        }
        return true
    }

    fun checkPrivacyAndInvoke(
        context: Activity,
        permissionsResult: PermissionResultListener,
        showSp: (Boolean) -> Unit
    ) {
        val key = AppConfig.privacyKey()
        val agreed = SharedPrefs.getBoolean(key, false)
        // A missing key counts as not agreed, so the dialog appears until consent is stored.
        if (!agreed) {
            PrivacyState.required = true
            showPrivacyDialog(context, permissionsResult)
            return
        }

        adRequested = true
        showSp(SplashSwitch.isAllowed() && !AppServices.isPrivacyAgreed())
    }

    fun showPrivacyDialog(context: Activity, permissionsResult: PermissionResultListener) {
        dialogShown = true
        // Reuses an existing hidden dialog instead of stacking a second one. If there is no
        // dialog, or it is already showing, a new one is built and replaces the reference.
        if (dialog?.isShowing == false) {
            dialog?.show()
            return
        }
        dialog = PrivacyDialog(context) { agree ->
            if (agree) {
                PrivacyAgreement.save(context.application, true)
                requestPermissionsThenShow(context, permissionsResult)
                return@PrivacyDialog
            }

            // Declining opens an exit confirmation. Confirming there still saves agreement and
            // continues to permissions; cancelling finishes the activity.
            ExitConfirmDialog(context) { confirmed ->
                if (confirmed) {
                    PrivacyAgreement.save(context.application, true)
                    requestPermissionsThenShow(context, permissionsResult)
                    return@ExitConfirmDialog
                }

                context.finish()
            }.show()
        }
        dialog?.show()
    }

    fun requestPermissionsThenShow(
        context: Activity,
        permissionsResult: PermissionResultListener
    ) {
        // When isAdWindowOpen is false, no prompt is made and the listener is told denied right
        // away.
        if (AppServices.isAdWindowOpen()) {
            permissionDialog = PermissionDialog(context, intArrayOf(0)) {}
            permissionDialog?.show()
            // The explanatory dialog stays up until onPermissionsResult dismisses it.
            PermissionRequester.requestPermissions(context, AppConfig.permissionList(), permissionsResult)
            return
        }
        permissionsResult.onDenied()
    }

    fun onPermissionsResult(context: Activity, permissionsResult: PermissionResultListener) {
        permissionDialog?.dismiss()
        // Counts as granted only when none of the listed permissions is missing.
        permissionGranted = PermissionRequester.missing(context, AppConfig.permissionList()).isEmpty()
        if (permissionGranted) permissionsResult.onGranted() else permissionsResult.onDenied()
    }
}
