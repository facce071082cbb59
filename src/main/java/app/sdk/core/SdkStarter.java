/*
 * Process-wide starter for the SDK. start stores an application context and launches a daemon
 * worker once; post hands tasks to that worker. create builds a component by reflection, calls
 * onCreate with the stored context, and keeps the component in a copy-on-write list that find and
 * singleton search. Components made before start receive a null context.
 */
package app.sdk.core;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts the SDK framework: keeps the application context, runs the SDK's worker thread and makes
 * its components.
 */
public final class SdkStarter {
    private static volatile Context context;
    private static final SdkLooperThread worker = new SdkLooperThread();
    private static final List<SdkBase> components = new CopyOnWriteArrayList<>();

    private SdkStarter() {
    }

    /**
     * Called once by SdkInit after SdkHolder has set up the logger and the root directory.
     */
    public static synchronized void start(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // Thread.start throws if called twice. This state check lets start run again and update
        // the context without restarting the worker.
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
     * Makes a component, hands it the application context and keeps it.
     */
    public static <T extends SdkBase> T create(Class<T> cls) {
        try {
            T component = cls.getDeclaredConstructor().newInstance();
            // Passes whatever context start stored; before start, that is null.
            component.onCreate(context);
            components.add(component);
            return component;
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible no-argument constructor, or one that throws, surfaces here
            // with the original cause attached.
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
    }

    /**
     * The first kept component that is an instance of the class, or null.
     */
    public static <T extends SdkBase> T find(Class<T> cls) {
        for (SdkBase component : components) {
            // Matches subclasses too and returns the earliest one added. singleton, by contrast,
            // matches the exact class only.
            if (cls.isInstance(component)) {
                return cls.cast(component);
            }
        }
        return null;
    }

    /**
     * The kept component of exactly this class, made on first use.
     */
    public static synchronized <T extends SdkBase> T singleton(Class<T> cls) {
        for (SdkBase component : components) {
            if (component.getClass() == cls) {
                return cls.cast(component);
            }
        }
        return create(cls);
    }
}
