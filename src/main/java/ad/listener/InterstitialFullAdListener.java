/*
 * Callbacks for an interstitial full ad: load, cache, show, click, close, and an error with a code
 * and message.
 */
package ad.listener;

public interface InterstitialFullAdListener {
    void onInterstitialFullAdLoad();

    void onInterstitialFullCached();

    void onInterstitialFullShow();

    void onInterstitialFullClick();

    void onInterstitialFullClosed();

    void onInterstitialFullError(int code, String msg);
}
