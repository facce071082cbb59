package app.sdk.core;

import android.os.Looper;

import com.my.sdk.core_framework.utils.LooperHandler;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Worker thread with its own Looper; tasks posted before the looper exists are held and replayed
 * once it starts.
 */
public class SdkLooperThread extends Thread {

    private Queue<Runnable> pending = new LinkedBlockingQueue<>();
    private LooperHandler handler;

    /**
     * 退出线程; before the looper exists the quit waits in pending like any task.
     */
    public void quit() {
        post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Run as a posted task so that myLooper() is read inside the task rather
                        // than on the caller's thread.
                        Looper.myLooper().quit();
                    }
                }
        );
    }

    /**
     * 发送任务
     *
     * @param task 任务
     */
    public void post(Runnable task) {
        // pending's lock keeps a task from landing in pending after run() has replayed it.
        synchronized (pending) {
            if (handler == null) {
                // No handler until run() has prepared the looper, so the task waits in pending.
                pending.offer(task);
                return;
            }
        }
        handler.postTask(task);
    }

    @Override
    public void run() {
        Looper.prepare();
        // Replays early tasks in the order they were posted; this must come after prepare() and
        // before loop(), which blocks.
        synchronized (pending) {
            handler = new LooperHandler();
            for (Runnable task : pending) {
                handler.postTask(task);
            }
        }
        Looper.loop();
    }

}
