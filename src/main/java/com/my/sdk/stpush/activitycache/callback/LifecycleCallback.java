/*
 * Base type for registry entries: subclasses must handle resume and events, while create and pause
 * default to doing nothing.
 */
package com.my.sdk.stpush.activitycache.callback;

import android.app.Activity;

public abstract class LifecycleCallback {

    public void onCreate(Activity activity) {

    }

    public void onPause(Activity activity) {

    }

    public abstract void onResume(Activity activity);

    public abstract void onEvent(Activity activity, String event, String eventValue);
}
