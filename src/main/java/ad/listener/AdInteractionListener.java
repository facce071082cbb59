package ad.listener;

import com.bytedance.msdk.api.AdError;

/**
 * @Description: 用于 Banner 广告的回调
 */
public interface AdInteractionListener {
    void onAdLoaded();          // 广告加载完成 (Banner 准备好展示)
    void onAdShow();            // 广告曝光 (展示成功)
    /**
     * BannerAdHolder sends both load failures and show failures here.
     */
    void onAdShowFail(AdError adError);  // 广告加载或展示失败
    void onAdClicked();         // 广告被点击
    void onAdClosed();          // 广告被关闭
}
