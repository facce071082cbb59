/*
 * Callbacks for a full video ad's lifecycle; errors carry a code and a message.
 */
package ad.listener;

public interface FullVideoAdListener {
    void onFullVideoAdLoad();
    void onFullVideoCached();
    void onFullVideoShow();
    void onFullVideoClick();
    void onFullVideoClosed();
    void onFullVideoError(int code, String msg);
}
