package app.sdk.core;

import android.content.Context;

/**
 * Starts the SDK framework: keeps the application context, runs the SDK's worker thread and makes
 * its components.
 */
public final class SdkStarter {
    private static volatile Context context;
    private static final SdkLooperThread worker = new SdkLooperThread();

    private SdkStarter() {
    }

    /**
     * Called once by SdkInit after SdkHolder has set up the logger and the root directory.
     */
    public static synchronized void start(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (worker.getState() == Thread.State.NEW) {
            worker.setName("sdk-worker");
            worker.setDaemon(true);
            worker.start();
        }
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Runs the task on the SDK's worker thread; tasks posted before start wait for it.
     */
    public static void post(Runnable task) {
        worker.post(task);
    }

    /**
     * Makes a component and hands it the application context.
     */
    public static <T extends SdkBase> T create(Class<T> cls) {
        try {
            T component = cls.getDeclaredConstructor().newInstance();
            component.onCreate(context);
            return component;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
    }
}
