/*
 * Callbacks for a load cycle: start, a loaded interstitial wrapper, then end.
 */
package ad.listener;

import ad.banner.InterstitialFullAdWrapper;

public interface AdLoadCallback {
    void onLoadStart(); // 开始加载
    void onAdLoaded(InterstitialFullAdWrapper ad); // 广告加载成功
    void onLoadEnd();   // 结束加载
}
