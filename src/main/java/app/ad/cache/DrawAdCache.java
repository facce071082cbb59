package app.ad.cache;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton holding draw ads per key, in the order they were added.
 */
public class DrawAdCache {
    private static DrawAdCache instance;

    private DrawAdCache() {
    }

    public static DrawAdCache getInstance() {
        if (instance == null) {
            synchronized (DrawAdCache.class) {
                if (instance == null) {
                    instance = new DrawAdCache();
                }
            }
        }

        return instance;
    }

    private Map<String, List<GMDrawAd>> cache = new HashMap<>();

    /**
     * Returns the first ready ad and removes it from the list. Ads ahead of it that are not ready
     * are dropped. If none is ready, null is returned and the list is left empty. A null or empty
     * key also gives null.
     */
    public GMDrawAd takeReadyAd(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        GMDrawAd ad = null;
        if (cache.containsKey(key)) {
            List<GMDrawAd> ads = cache.get(key);
            if (ads != null && !ads.isEmpty()) {
                Iterator<GMDrawAd> it = ads.iterator();
                while (it.hasNext()) {
                    ad = it.next();
                    if (ad.isReady()) {
                        it.remove();
                        break;
                    } else {
                        it.remove();
                        // Reset so that reaching the end without a ready ad returns null rather
                        // than the last dropped ad.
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
     * Counts ready ads and removes every ad that is not ready.
     */
    public int countReadyAds(String key) {
        int result = 0;
        if (TextUtils.isEmpty(key)) {
            return result;
        }

        if (cache.containsKey(key)) {
            List<GMDrawAd> ads = cache.get(key);
            if (ads != null && !ads.isEmpty()) {
                Iterator<GMDrawAd> it = ads.iterator();
                while (it.hasNext()) {
                    GMDrawAd ad = it.next();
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

    public void addAds(String key, List<GMDrawAd> adList) {
        if (TextUtils.isEmpty(key) || adList == null || adList.isEmpty()) {
            return;
        }

        List<GMDrawAd> ads = cache.get(key);
        // An empty list left by takeReadyAd is replaced. The caller's list object itself is
        // stored, so later changes to it show here.
        if (ads == null || ads.isEmpty()) {
            cache.put(key, adList);
        } else {
            ads.addAll(adList);
        }
    }
}
