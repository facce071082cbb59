package app.ad.cache;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton holding native ads per key, in the order they were added.
 */
public class NativeAdCache {
    private static NativeAdCache instance;

    private NativeAdCache() {
    }

    public static NativeAdCache getInstance() {
        if (instance == null) {
            synchronized (NativeAdCache.class) {
                if (instance == null) {
                    instance = new NativeAdCache();
                }
            }
        }

        return instance;
    }

    private Map<String, List<GMNativeAd>> cache = new HashMap<>();

    /**
     * Removes and returns the first ready ad. Ads not ready that sit before it are discarded. If
     * the list has no ready ad, it ends empty and null is returned. A null or empty key gives
     * null.
     */
    public GMNativeAd takeReadyAd(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        GMNativeAd ad = null;
        if (cache.containsKey(key)) {
            List<GMNativeAd> ads = cache.get(key);
            if (ads != null && !ads.isEmpty()) {
                Iterator<GMNativeAd> it = ads.iterator();
                while (it.hasNext()) {
                    ad = it.next();
                    if (ad.isReady()) {
                        it.remove();
                        break;
                    } else {
                        it.remove();
                        // Without this reset, a list holding only ads that are not ready would
                        // return the last one checked.
                        ad = null;
                    }
                }

                if (ad != null) {
                    Log.d("GromoreAd", "拿到了广告，缓存列表中还有" + ads.size() + "个广告");
                }
            }
        }

        return ad;
    }

    /**
     * Counts ready ads for the key and removes all ads that are not ready.
     */
    public int countReadyAds(String key) {
        int result = 0;
        if (TextUtils.isEmpty(key)) {
            return result;
        }

        if (cache.containsKey(key)) {
            List<GMNativeAd> ads = cache.get(key);
            if (ads != null && !ads.isEmpty()) {
                Iterator<GMNativeAd> it = ads.iterator();
                while (it.hasNext()) {
                    GMNativeAd ad = it.next();
                    if (ad.isReady()) {
                        result++;
                    } else {
                        it.remove();
                    }
                }
            }
        }

        return result;
    }

    public void addAds(String key, List<GMNativeAd> adList) {
        if (TextUtils.isEmpty(key) || adList == null || adList.isEmpty()) {
            return;
        }

        List<GMNativeAd> ads = cache.get(key);
        // Replaces a missing or emptied list. The caller's list is kept, not copied, so the caller
        // and the cache share it.
        if (ads == null || ads.isEmpty()) {
            cache.put(key, adList);
        } else {
            ads.addAll(adList);
        }
    }
}
