package com.my.sdk.stpush.common.inner;

import android.content.Context;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.bean.PushControl;
import com.my.sdk.stpush.common.inner.register.SessionManager;
import com.my.sdk.stpush.init.PushControlManager;
import com.my.sdk.stpush.init.PushSdkConfig;

import app.sdk.core.SdkConfig2;
import app.sdk.core.SdkLauncher;

/**
 * Starts the push SDK: binds the config and context (getContext), runs the framework's one-time
 * init, then registers with the push server and fetches the push control flags.
 */
public abstract class PushInitializerBase<T extends PushInitializerBase<T>> extends SdkLauncher {
    private static final String TAG = "STLOG_PushInitializer ";

    private final SessionManager.ConfigListener sessionListener = new SessionManager.SimpleConfigListener() {
        @Override
        public void onConfig(PushConfig config) {
            LogUtils.e(TAG + "registered, clientId " + config.getClientId());
        }

        @Override
        public void onError(String error) {
            LogUtils.e(TAG + "register error " + error);
        }

        @Override
        public void onReleased() {
            LogUtils.e(TAG + "released");
        }
    };

    private final PushControlManager.PushControlListener controlListener = new PushControlManager.PushControlListener() {
        @Override
        public void onSuccess(PushControl pushControl) {
            LogUtils.e(TAG + "push control ready");
        }

        @Override
        public void onFailed() {
            LogUtils.e(TAG + "push control failed");
        }
    };

    @SuppressWarnings("unchecked")
    public T initialize(Context context, PushSdkConfig config) {
        launch(context, config);
        return (T) this;
    }

    @Override
    public SdkLauncher launch(Context appContext, SdkConfig2 sdkConfig) {
        attach(appContext, sdkConfig);
        SessionManager.getInstance().addListener(sessionListener);
        PushControlManager.getInstance().addListener(appContext, controlListener);
        return this;
    }
}
