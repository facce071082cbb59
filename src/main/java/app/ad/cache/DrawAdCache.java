package app.ad.cache;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton holding draw ads per scene string, in the order they were added.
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
     * scene also gives null.
     */
    public GMDrawAd takeReadyAd(String scene) {
        if (TextUtils.isEmpty(scene)) {
            return null;
        }

        GMDrawAd ad = null;
        if (cache.containsKey(scene)) {
            List<GMDrawAd> ads = cache.get(scene);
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
    public int countReadyAds(String scene) {
        int result = 0;
        if (TextUtils.isEmpty(scene)) {
            return result;
        }

        if (cache.containsKey(scene)) {
            List<GMDrawAd> ads = cache.get(scene);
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

    public void addAds(String scene, List<GMDrawAd> adList) {
        if (TextUtils.isEmpty(scene) || adList == null || adList.isEmpty()) {
            return;
        }

        List<GMDrawAd> ads = cache.get(scene);
        // An empty list left by takeReadyAd is replaced. The caller's list object itself is
        // stored, so later changes to it show here.
        if (ads == null || ads.isEmpty()) {
            cache.put(scene, adList);
        } else {
            ads.addAll(adList);
        }
    }
}
