/*
 * Four no-argument callbacks for media ready, error, show and skip.
 */
package ad.listener;

public interface MediaAdListener {
    void onMediaReady();
    void onError();
    void onShow();
    void onMediaSkip();
}
