/*
 * Callbacks for a splash ad; only onSplashError carries data, an int code and a message.
 */
package ad.listener;

public interface SplashAdListener {
    void onAdPresent();      // 广告正常展示
    void onAdTimeout();
    void onAdClicked();      // 广告点击
    void onAdDismiss();      // 广告关闭
    void onAdSkip();         // 广告被跳过

    void onSplashError(int code, String message);

    void onSplashDismiss();
}
