/*
 * Gates weather features behind rewarded video ads. createUnlockView shows a dialog or overlay for
 * a type, and that view's unlock request calls loadRewardAd. AdRewardCallback marks the type
 * unlocked when the reward is verified. Unlocking stores true under the type string in PrefsStore
 * and posts an UnlockState on the default EventBus, which open views of that type receive so they
 * can close. The shared loadingTypes list allows one ad load per type at a time.
 */
package app.reward.unlock

import ad.listener.VideoAdListener
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.ad.reward.RewardVideoLoader
import app.base.common.prefs.SharedPrefs as PrefsStore
import app.base.common.ext.showToast
import app.weather.config.AppRoutes
import app.weather.core.splash.config.AppServices
import app.reward.unlock.views.FifWeatherUnlockDialog
import app.reward.unlock.views.FortyWeatherUnlockView
import org.greenrobot.eventbus.EventBus

object UnlockManager{

    private val FIF_WEATHER_TYPE = "TYPE_FIF_WEATHER"
    private val FORTY_WEATHER_TYPE = "TYPE_FORTY_WEATHER"

    /**
     * Types with an ad load in flight. A type is added before loading and removed only in onError
     * or onRewardVerify, so a second request for it in between just shows a toast.
     */
    private var loadingTypes = ArrayList<String>(4)

    fun getFifWeatherType() = FIF_WEATHER_TYPE

    fun getFortyWeatherType() = FORTY_WEATHER_TYPE

    private fun reportUnlockViewShown(type: String, isShow: Boolean = true) {
        var key = ""
        if (type == FIF_WEATHER_TYPE) {
            key = AppRoutes.CityPrefsHolder.getFifWeatherKey()
        } else if (type == FORTY_WEATHER_TYPE) {
            key = AppRoutes.CityPrefsHolder.getFortyWeatherKey()
        }
        if (isShow) {
            AppServices.reportShow(AppRoutes.CityPrefsHolder.getUnlockEventKey(), label = key)
        } else {
            AppServices.reportHide(AppRoutes.CityPrefsHolder.getUnlockEventKey(), label = key)
        }
    }
    /**
     * Returns false for every type, so createUnlockView returns null before building or reporting
     * any view.
     */
    fun isTypeUnlockable(type: String): Boolean {
        // 检查广告是否需要解锁
        return false // 不需要解锁
    }

    private fun markUnlocked(type: String) {
        // Reports the hide, persists the unlock under the type string, then posts UnlockState so
        // displayed views of that type dismiss themselves.
        reportUnlockViewShown(type, false)
        PrefsStore.put(type, true)
        val unlockState = UnlockState(type)
        EventBus.getDefault().post(unlockState)
    }

    data class UnlockState(var type: String)

    fun createUnlockView(context: Context, parentView: ViewGroup? = null, type: String): UnlockView? {
        if (!isTypeUnlockable(type)) return null
        val view = createView(context, type)
        view.showInGroup(parentView)
        reportUnlockViewShown(type)
        return view
    }
    private fun createView(context: Context, type: String): UnlockView {
        return  if (type == FIF_WEATHER_TYPE) FifWeatherUnlockDialog(context)
                else if (type == FORTY_WEATHER_TYPE) FortyWeatherUnlockView(context)
                else FifWeatherUnlockDialog(context)
    }

    /**
     * Maps a type to its reward ad slot. Unknown types fall back to the FIF_WEATHER_TYPE slot,
     * just as createView falls back to FifWeatherUnlockDialog.
     */
    private fun getAdSlotId(type: String): String {
        return if (type == FIF_WEATHER_TYPE) "dayjlsp15"
        else if (type== FORTY_WEATHER_TYPE) "dayjlsp40"
        else "dayjlsp15"
    }

    fun loadRewardAd(activity : Activity,type: String) {
        if (loadingTypes.contains(type)){
            showToast("正在加载中,请稍后")
            return
        }
        loadingTypes.add(type)
        RewardVideoLoader.load(activity,
            getAdSlotId(type), AdRewardCallback(type)
        )
    }

    /**
     * Only onError and onRewardVerify act. Each clears the type from loadingTypes so it can be
     * requested again.
     */
    class AdRewardCallback(private val type: String) : VideoAdListener {
        override fun onAdReward() {

        }

        override fun onVideoComplete() {
        }

        override fun onVideoSkip() {
        }

        override fun onAdShow() {
        }

        override fun onAdClick() {
        }

        override fun onAdClosed() {
        }

        override fun onError(code: Int, msg: String?) {
            showToast("视频走丢了，请稍后重试")
            UnlockManager.loadingTypes.remove(type)
        }

        override fun onRewardVerify(isVerify: Boolean) {
            if (isVerify) {
                UnlockManager.markUnlocked(type)
            } else {
                showToast("未获取奖励，请重试")
            }
            UnlockManager.loadingTypes.remove(type)
        }
    }
}
