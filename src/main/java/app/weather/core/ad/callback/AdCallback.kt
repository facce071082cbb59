/*
 * Receives the lifecycle events of an ad: shown, dismissed and closed.
 */
package app.weather.core.ad.callback

interface AdCallback {
  /**
   * 广告消失回调
   */
  fun onDismiss()

  /**
   * 广告关闭回调
   */
  fun onAdClosed()

  /**
   * 广告显示回调
   */
  fun onAdShow()
}
