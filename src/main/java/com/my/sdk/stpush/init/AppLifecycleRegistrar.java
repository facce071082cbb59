package com.my.sdk.stpush.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.my.sdk.core_framework.utils.CheckUtils;
import com.my.sdk.stpush.base.util.NetworkUtils;
import com.my.sdk.stpush.common.inner.PushBundleFactory;
import com.my.sdk.stpush.support.utils.PLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppLifecycleRegistrar {

    private static final String TAG = "a";

    public static String getTag() {
        return TAG;
    }

    private static AppLifecycleRegistrar instance;

    public static AppLifecycleRegistrar getInstance() {
        if(instance == null) {
            synchronized (AppLifecycleRegistrar.class) {
                if(instance == null) {
                    instance = new AppLifecycleRegistrar();
                }
            }
        }
        return instance;
    }

    private final AtomicBoolean registered = new AtomicBoolean(false);

    private AppLifecycleRegistrar() {

    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;

    /**
     * 注册Activity生命周期回调
     *
     * @param context
     */
    public synchronized void register(final Context context, final boolean mainProcessOnly) {
        //检测context变量是否有效
        if(CheckUtils.isEmpty(context)) {
            return;
        }

        if(registered.get()){
            return ;
        }

        //仅允许在主进程注册
        if (mainProcessOnly) {
            if (!NetworkUtils.isMainProcess(context)) {
                return;
            }
        }

        try {
            Application application = (Application) context.getApplicationContext();

            if (CheckUtils.isEmpty(application)){
                return ;
            }

            //取消注册再进行注册
            unregister(application);
            activityLifecycleCallbacks = createCallbacks(application);
            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

            registered.set(true);

        } catch (Exception e) {
            PLogger.e(TAG, e.toString());
        }
    }

    private synchronized void unregister(final Application application) {
        if (CheckUtils.isEmpty(application)){
            return ;
        }
        if (!CheckUtils.isEmpty(activityLifecycleCallbacks)) {
            application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
        activityLifecycleCallbacks = null;
    }

    private synchronized Application.ActivityLifecycleCallbacks createCallbacks(final Application application){

        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {

                PLogger.e(TAG, "onActivityResumed>>" + activity.getClass().getName());

                Bundle bundle = PushBundleFactory.buildMainProcessLifecycleBundle();

                NetworkUtils.dispatch(application, bundle);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
    }
}
