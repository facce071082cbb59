/*
 * Callbacks for a video ad's show, click, close, completion, skip, reward and error events.
 */
package ad.listener;

public interface VideoAdListener {
    void onAdShow();
    void onAdClick();
    void onAdClosed();
    void onVideoComplete();
    void onVideoSkip();
    void onRewardVerify(boolean verify);
    void onAdReward();
    void onError(int code, String msg);
}
