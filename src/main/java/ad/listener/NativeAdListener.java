/*
 * Callbacks for native ad events; render also passes an adn string and a position, and errors pass
 * a code and message.
 */
package ad.listener;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

public interface NativeAdListener {
    void onNativeRender(GMNativeAd ad, String adn, int position);
    void onAdShow();
    void onNativeLoaded(GMNativeAd ad);
    void onNativeError(int code, String msg);
    void onNativeClick(GMNativeAd ad);
    void onNativeClose(GMNativeAd ad);
    void onNativeDislike(GMNativeAd ad);
}
