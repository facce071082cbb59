package app.ad.cache;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton holding reward ads per key, in insertion order.
 */
public class RewardAdCache {
    private static RewardAdCache instance;

    private RewardAdCache() {
    }

    public static RewardAdCache getInstance() {
        if (instance == null) {
            synchronized (RewardAdCache.class) {
                if (instance == null) {
                    instance = new RewardAdCache();
                }
            }
        }

        return instance;
    }

    private Map<String, List<GMRewardAd>> cache = new HashMap<>();

    /**
     * Takes the first ready ad out of the list and drops any ads that are not ready ahead of it.
     * Returns null for an empty key or when no ad is ready.
     */
    public GMRewardAd takeReadyAd(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        GMRewardAd ad = null;
        if (cache.containsKey(key)) {
            List<GMRewardAd> ads = cache.get(key);
            if (ads != null && !ads.isEmpty()) {
                Iterator<GMRewardAd> it = ads.iterator();
                while (it.hasNext()) {
                    ad = it.next();
                    if (ad.isReady()) {
                        it.remove();
                        break;
                    } else {
                        it.remove();
                        // Keeps a list of only non-ready ads from returning the last one checked.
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

    public void addAd(String key, GMRewardAd ad) {
        // A new single-item list, so the map never holds a list owned by the caller.
        List<GMRewardAd> ads = new ArrayList<>();
        if (TextUtils.isEmpty(key) || ad == null) {
            return;
        }

        ads.add(ad);
        List<GMRewardAd> cacheAds = cache.get(key);
        // An empty list left after takes is replaced instead of appended to.
        if (cacheAds == null || cacheAds.isEmpty()) {
            cache.put(key, ads);
        } else {
            cacheAds.addAll(ads);
        }
    }
}
