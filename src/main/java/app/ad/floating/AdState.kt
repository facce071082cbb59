/*
 * Singleton that keeps process-wide floating ad state: the current top ad and the dismissed and
 * shown flags, which FloatingAdController sets when the ad is dismissed.
 */
package app.ad.floating

import android.app.Activity

import com.privovan.shunxin.weather.net.bean.ControlBean

/**
 * 保存当前广告状态
 */
object AdState {
  private var topAd: ControlBean.TopAd? = null
  fun getTopAd(): ControlBean.TopAd? = topAd
  fun setTopAd(ad: ControlBean.TopAd?) {
    topAd = ad
  }

  private var dismissed = false
  fun setDismissed(value: Boolean) {
    dismissed = value
  }

  private var shown = false
  fun isDismissed(): Boolean = dismissed
  fun isShown(): Boolean = shown
  fun setShown(value: Boolean) {
    shown = value
  }

  fun checkActivity(activity: Activity) {
  }

  /**
   * Marker interface: when the current activity implements it, FloatingAdController builds no
   * container and dismisses instead of showing.
   */
  interface AdStateListener
}
