package app.sdk.core;

import android.content.Context;

/**
 * Base for SDK components; onCreate and onDestroy are empty hooks, so subclasses override only
 * what they need.
 */
public abstract class SdkBase {

    /**
     * 销毁
     *
     * @param context 全局上下文
     */
    public void onDestroy(Context context) {

    }

    public final void post(Runnable task) {
        SdkStarter.post(task);
    }

    /**
     * 创建
     *
     * @param context 全局上下文
     */
    public void onCreate(Context context) {
    }

    public static final <T extends SdkBase> T create(Class<T> cls) {
        return SdkStarter.create(cls);
    }

    /**
     * The component of that class (or a subclass) made so far, or null.
     */
    public static <T extends SdkBase> T getInstance(Class<T> cls) {
        return SdkStarter.find(cls);
    }

    /**
     * The one component of that class, made on first use.
     */
    public static <T extends SdkBase> T getSingleton(Class<T> cls) {
        return SdkStarter.singleton(cls);
    }

}
