package com.my.sdk.stpush.init;

import android.content.Context;

import com.my.sdk.core.http.request.callback.ResultCallback;
import com.my.sdk.core.http.result.ResultPair;
import com.my.sdk.core_framework.utils.CheckUtils;
import com.my.sdk.stpush.common.bean.PushControl;
import com.my.sdk.stpush.common.inner.PushSettings;
import com.my.sdk.stpush.common.inner.register.PushConfigModel;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 推送功能控制配置管理
 *
 */
public class PushControlManager {

    public interface PushControlListener {
        void onSuccess(PushControl pushControl);

        void onFailed();
    }

    private static PushControlManager instance;

    private CopyOnWriteArrayList<PushControlListener> listeners = new CopyOnWriteArrayList<PushControlListener>();

    private AtomicBoolean started = new AtomicBoolean(false);

    private AtomicBoolean ready = new AtomicBoolean(false);

    private AtomicBoolean failed = new AtomicBoolean(false);

    private PushControl pushControl = new PushControl();

    public static PushControlManager getInstance() {

        if (instance == null) {
            synchronized (PushControlManager.class) {
                if (instance == null) {
                    instance = new PushControlManager();
                }
            }
        }

        return instance;
    }

    private PushControlManager() {
    }

    private void notifySucceeded(PushControlListener listener) {
        if (CheckUtils.isEmpty(listener)) {
            return;
        }
        listener.onSuccess(pushControl);
    }

    private void notifyFailed(PushControlListener listener) {
        if (CheckUtils.isEmpty(listener)) {
            return;
        }
        listener.onFailed();
    }

    private void notifyAllSucceeded() {
        if (CheckUtils.isEmpty(listeners)) {
            return;
        }

        for (PushControlListener listener : listeners) {
            notifySucceeded(listener);
        }
    }

    private void notifyAllFailed() {
        if (CheckUtils.isEmpty(listeners)) {
            return;
        }

        for (PushControlListener listener : listeners) {
            notifyFailed(listener);
        }
    }

    /**
     * 移除监听器
     * @param listener
     */
    public synchronized void removeListener(PushControlListener listener) {
        try {
            if (CheckUtils.isEmpty(listener)) {
                return;
            }

            if (listener == null) {
                return;
            }
            listeners.remove(listener);
        } catch (Exception e) {
        }
    }

    public synchronized void addListener(Context context, PushControlListener listener) {
        if (CheckUtils.isEmpty(context)) {
            return;
        }

        //初始化全局可用的上下文信息
        PushSettings.getInstance().setAppContext(context.getApplicationContext());

        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<PushControlListener>();
        }

        if (CheckUtils.isEmpty(started)) {
            started = new AtomicBoolean(false);
        }

        if (CheckUtils.isEmpty(ready)) {
            ready = new AtomicBoolean(false);
        }

        //是否已经是准备好了的
        if (ready.get()) {
            if (failed.get()) {
                notifyFailed(listener);
            } else {
                notifySucceeded(listener);
            }
        }

        listeners.add(listener);

        if (started.get()) {
            return;
        }

        fetchPushControl(context);
        started.set(true);
    }

    private void fetchPushControl(final Context context) {
        if (CheckUtils.isEmpty(context)) {
            failed.set(true);
            ready.set(true);
            notifyAllFailed();
            return;
        }

        try {
            String appKey = ManifestUtils.getMetaData(context, "STPUSH_APP_KEY");
            PushConfigModel.getInstance().requestPushControl(appKey, new ResultCallback<String, PushControl>() {
                @Override
                public void onSuccess(PushControl control, String json, ResultPair<String, Exception> result) {
                    synchronized (PushControlManager.this) {
                        ready.set(true);
                        pushControl = control;
                        notifyAllSucceeded();
                    }
                }

                @Override
                public void onFailure(String code, String msg, ResultPair<String, Exception> result, Exception e) {
                    synchronized (PushControlManager.this) {
                        failed.set(true);
                        ready.set(true);
                        notifyAllFailed();
                    }
                }
            });
        } catch (Exception e) {
            failed.set(true);
            ready.set(true);
            notifyAllFailed();
        }
    }
}
