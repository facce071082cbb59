/*
 * Declares callbacks for a draw ad's load, render, show, click, dislike and error events; most of
 * them pass the GMDrawAd involved.
 */
package ad.listener;

import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;

public interface DrawAdListener {
    void onAdShow();

    void onDrawLoaded(GMDrawAd ad);

    void onDrawError(int code, String msg);

    void onDrawRendered(GMDrawAd ad);

    void onDrawShow(GMDrawAd ad);

    void onDrawClick();

    void onDrawReady(GMDrawAd ad);

    void onDrawRenderFail();

    void onDrawClick(GMDrawAd ad);

    void onDrawDislike(GMDrawAd ad);
}
