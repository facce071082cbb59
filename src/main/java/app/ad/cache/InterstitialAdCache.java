/*
 * Keeps interstitial full-screen ads in a lazily created singleton, with one list per string key.
 * addAd appends to a key's list, takeReadyAd removes and returns the first ad whose isReady is
 * true, and countReadyAds only reports whether a ready ad exists. Both readers walk the list from
 * its head and delete ads that are not ready along the way, so reading also prunes the cache.
 */
package app.ad.cache;

import android.text.TextUtils;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 插屏广告缓存单例，按key分别保存广告列表
 */
public class InterstitialAdCache {
    /**
     * Created lazily on first getInstance call. One instance serves every key.
     */
    private static InterstitialAdCache instance = null;

    private InterstitialAdCache() {
    }

    /**
     * The outer null check skips the lock once the instance exists; the second check under the
     * class lock stops two threads that both saw null from each creating an instance.
     */
    public static InterstitialAdCache getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdCache.class) {
                if (instance == null) {
                    instance = new InterstitialAdCache();
                }
            }
        }

        return instance;
    }

    // 插屏广告对象容器
    private final Map<String, List<GMInterstitialFullAd>> cache = new HashMap<>();

    /**
     * 从缓存链表中取出最头部的可用的广告，途中移除不可用的广告
     *
     * @param key 缓存键
     */
    public GMInterstitialFullAd takeReadyAd(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        // Stays null when the key is unknown, its list is empty, or no ad in it is ready.
        GMInterstitialFullAd result = null;
        if (cache.containsKey(key)) {
            List<GMInterstitialFullAd> ads = cache.get(key);
            if (ads != null && !ads.isEmpty()) {
                // Walks from the head, deleting until a ready ad is found. For example, with a
                // list of A (not ready), B (ready) and C, A is deleted, B is removed and returned,
                // and C stays for the next call.
                Iterator<GMInterstitialFullAd> it = ads.iterator();
                while (it.hasNext()) {
                    GMInterstitialFullAd ad = it.next();
                    if (ad.isReady()) {
                        result = ad;
                        it.remove();
                        break;
                    } else {
                        it.remove();
                    }
                }
            }
        }

        return result;
    }

    /**
     * 有可用广告时返回1，否则返回0；途中移除不可用的广告
     *
     * @param key 缓存键
     */
    public int countReadyAds(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }

        if (cache.containsKey(key)) {
            List<GMInterstitialFullAd> ads = cache.get(key);
            if (ads != null && !ads.isEmpty()) {
                Iterator<GMInterstitialFullAd> it = ads.iterator();
                // Stops at the first ready ad, so later ads are neither checked nor pruned. For
                // example, with A (not ready), B (ready) and C (not ready), only A is removed, 1
                // is returned and C stays.
                while (it.hasNext()) {
                    GMInterstitialFullAd ad = it.next();
                    if (ad.isReady()) {
                        return 1;
                    } else {
                        it.remove();
                    }
                }
            }
        }

        return 0;
    }

    /**
     * 向缓存链表中添加一个插屏广告
     *
     * @param key 缓存键
     * @param ad    待添加的插屏广告
     */
    public void addAd(String key, GMInterstitialFullAd ad) {
        if (TextUtils.isEmpty(key) || ad == null) {
            return;
        }

        List<GMInterstitialFullAd> ads = cache.get(key);
        // An empty list left behind by takeReadyAd is replaced with a new list holding just this
        // ad rather than appended to.
        if (ads == null || ads.isEmpty()) {
            List<GMInterstitialFullAd> result = new ArrayList<>();
            result.add(ad);
            cache.put(key, result);
        } else {
            ads.add(ad);
        }
    }
}
