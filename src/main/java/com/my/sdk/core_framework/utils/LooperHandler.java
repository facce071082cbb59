/*
 * Binds a Handler to the looper of the thread that creates it; postTask simply posts to it.
 */
package com.my.sdk.core_framework.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the looper of the thread that creates it.
 */
public class LooperHandler extends Handler {
    public LooperHandler() {
        // The creating thread needs a looper, e.g. the main thread.
        super(Looper.myLooper());
    }

    public void postTask(Runnable task) {
        post(task);
    }
}
