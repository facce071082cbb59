/*
 * Keeps a thread-safe registry of LifecycleCallback instances keyed by string and forwards
 * activity lifecycle calls and named events to them. Callbacks are registered either under an
 * explicit key or under keyOf, and later calls must use that same key to reach them. The ByKey
 * methods target one callback and do nothing for a blank key or an unknown entry, while
 * dispatchEvent and resumeAll go to every registered callback. All of these share one
 * ConcurrentHashMap, so registration and dispatch may run on different threads.
 */
package com.my.sdk.stpush.activitycache;

import android.app.Activity;

import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.stpush.activitycache.callback.LifecycleCallback;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ActivityCache<T> {

    private ConcurrentHashMap<String, LifecycleCallback> callbacks = new ConcurrentHashMap<>();

    /**
     * A second put under an existing key replaces the earlier callback rather than adding another;
     * empty callbacks and blank keys are ignored.
     */
    public void putCallback(String key, LifecycleCallback callback) {
        if (EmptyUtils.isEmpty(callback) || EmptyUtils.isBlank(key)) {
            return;
        }
        if (callbacks == null) {
            callbacks = new ConcurrentHashMap<>();
        }
        callbacks.put(key, callback);
    }

    /**
     * Uses the derived key, so removeCallback with the same instance finds it again as long as its
     * hashCode does not change.
     */
    public void addCallback(LifecycleCallback callback) {
        if (EmptyUtils.isEmpty(callback)) {
            return;
        }
        putCallback(keyOf(callback), callback);
    }

    public void removeCallback(LifecycleCallback callback){
        if (EmptyUtils.isEmpty(callbacks) || EmptyUtils.isEmpty(callback)) {
            return;
        }
        removeCallbackByKey(keyOf(callback));
    }

    public void removeCallbackByKey(String simpleName){
        if (EmptyUtils.isEmpty(callbacks) || EmptyUtils.isBlank(simpleName)) {
            return;
        }
        callbacks.remove(simpleName);
    }

    /**
     * The lifecycle argument is the registry key, not a lifecycle name; a key with no entry is a
     * no-op.
     */
    public void pauseByKey(Activity activity, String lifecycle) {
        if (EmptyUtils.isEmpty(callbacks) || EmptyUtils.isBlank(lifecycle)) {
            return;
        }
        LifecycleCallback callback = callbacks.get(lifecycle);
        if (EmptyUtils.isEmpty(callback)) {
            return;
        }
        callback.onPause(activity);
    }
    
    
    /**清空监听器列表*/
	public void clear() {
		if (EmptyUtils.isEmpty(callbacks)) {
			return;
		}
		callbacks.clear();
	}

    public void resumeByKey(Activity activity, String lifecycle) {
        if (EmptyUtils.isEmpty(callbacks) || EmptyUtils.isBlank(lifecycle)) {
            return;
        }
        LifecycleCallback callback = callbacks.get(lifecycle);
        if (EmptyUtils.isEmpty(callback)) {
            return;
        }
        callback.onResume(activity);
    }

    public void dispatchEvent(Activity activity, String event, String eventValue) {
        if (EmptyUtils.isEmpty(callbacks)) {
            return;
        }
        // ConcurrentHashMap iterators are weakly consistent, so callbacks added or removed during
        // dispatch do not throw, and delivery order follows the map, not registration order.
        Iterator<Map.Entry<String, LifecycleCallback>> item = callbacks.entrySet().iterator();
        while (item.hasNext()) {
            LifecycleCallback lifecycleCallback = item.next().getValue();
            if (EmptyUtils.isEmpty(lifecycleCallback)) {
                continue;
            }
            lifecycleCallback.onEvent(activity, event, eventValue);
        }
    }

    public void resumeAll(Activity activity) {
        if (EmptyUtils.isEmpty(callbacks)) {
            return;
        }
        Iterator<Map.Entry<String, LifecycleCallback>> item = callbacks.entrySet().iterator();
        while (item.hasNext()) {
            LifecycleCallback lifecycleCallback = item.next().getValue();
            if (EmptyUtils.isEmpty(lifecycleCallback)) {
                continue;
            }
            lifecycleCallback.onResume(activity);
        }
    }

    public void dispatchEventByKey(Activity activity, String lifecycle, String event, String eventValue) {
        if (EmptyUtils.isEmpty(callbacks) || EmptyUtils.isBlank(lifecycle)) {
            return;
        }
        LifecycleCallback callback = callbacks.get(lifecycle);
        if (EmptyUtils.isEmpty(callback)) {
            return;
        }
        callback.onEvent(activity, event, eventValue);
    }

    public void createByKey(Activity activity, String lifecycle) {
        if (EmptyUtils.isEmpty(callbacks) || EmptyUtils.isBlank(lifecycle)) {
            return;
        }
        LifecycleCallback callback = callbacks.get(lifecycle);
        if (EmptyUtils.isEmpty(callback)) {
            return;
        }
        callback.onCreate(activity);
    }

    /**
     * For example, a callback of class Foo whose hashCode is 42 gets "Foo_42"; two instances of
     * one class get separate keys unless their hash codes match.
     */
    public static String keyOf(LifecycleCallback callback) {
        if (EmptyUtils.isEmpty(callback)) {
            return "";
        }
        return callback.getClass().getSimpleName() + "_" + callback.hashCode();
    }
    
    /**
     * Returns the callback stored under key, cast to the caller's T, or null for a blank key or
     * when nothing is stored.
     */
    public T get(String key){
        if (EmptyUtils.isBlank(key) || EmptyUtils.isEmpty(callbacks)) {
            return null;
        }
        return (T) callbacks.get(key);
    }
}
