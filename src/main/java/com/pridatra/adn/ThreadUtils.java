/*
 * Holds two process-wide helpers created when the class loads: a cached pool that starts threads
 * on demand and reuses idle ones, and a Handler bound to the main looper.
 */
package com.pridatra.adn;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The adapters' threads: a shared pool for loads and queries, and the main thread for the SDK's
 * UI calls.
 */
public class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    /**
     * Built from getMainLooper, so it targets the main thread even when the class first loads on a
     * background thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Future<?> runOnThreadPool(Runnable task) {
        return POOL.submit(task);
    }

    public static <T> Future<T> runOnThreadPool(Callable<T> task) {
        return POOL.submit(task);
    }

    /** Runs at once when already on the main thread, else posts to it. */
    public static void runOnUIThread(Runnable task) {
        // Compares loopers, not threads. A background thread without a looper gets null here and
        // posts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /** Hops through the pool to the main thread, so the caller never runs the task itself. */
    public static void runOnUIThreadByThreadPool(Runnable task) {
        // The pool thread only posts, so the task runs later on the main thread, queued behind
        // messages already waiting there, even when the caller was itself on the main thread.
        POOL.execute(() -> MAIN.post(task));
    }
}
