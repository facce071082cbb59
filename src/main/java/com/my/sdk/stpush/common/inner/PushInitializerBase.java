/*
 * Wires SDK start-up: launch binds context and config, then adds two long-lived listeners and
 * registers the lifecycle tracker. The session listener starts the socket whenever a config
 * arrives, and the control listener starts statistics on success and failure alike, so statistics
 * start whenever control answers. Statistics then add a one-shot session callback that fetches the
 * first params and sends the register report. The self-typed parameter T lets initialize return
 * the subclass for chained calls.
 */
package com.my.sdk.stpush.common.inner;

import android.content.Context;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.bean.PushControl;
import com.my.sdk.stpush.business.analytics.stats.report.FirstParamsFetcher;
import com.my.sdk.stpush.business.stats.StatsManager;
import com.my.sdk.stpush.common.inner.register.SessionManager;
import com.my.sdk.stpush.init.AppLifecycleRegistrar;
import com.my.sdk.stpush.init.PushControlManager;
import com.my.sdk.stpush.init.PushSdkConfig;
import com.my.sdk.stpush.socket.SocketManager;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import app.sdk.core.SdkConfig;
import app.sdk.core.SdkLauncher;

/**
 * Starts the push SDK: binds the config and context (getContext), runs the framework's one-time
 * init, then registers with the push server (and, with the session config, opens the long
 * connection) and fetches the push control flags (then starts the statistics); activity resumes
 * are reported to the push core from then on.
 */
public abstract class PushInitializerBase<T extends PushInitializerBase<T>> extends SdkLauncher {
    private static final String TAG = "STLOG_PushInitializer ";

    /**
     * Kept in a field so the same listener stays registered for the launcher's life; this class
     * never removes it, so every config it receives leads to a SocketManager.start call.
     */
    private final SessionManager.ConfigListener sessionListener = new SessionManager.SimpleConfigListener() {
        @Override
        public void onConfig(PushConfig config) {
            LogUtils.e(TAG + "registered, clientId " + config.getClientId());
            // getContext gives the context bound in launch, which happens before this listener is
            // added.
            SocketManager.getInstance().start(getContext(), config);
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
            startStats(pushControl);
        }

        @Override
        public void onFailed() {
            LogUtils.e(TAG + "push control failed");
            // A failed control fetch still starts statistics, with null meaning every report
            // enabled.
            startStats(null);
        }
    };

    /**
     * Starts the statistics with the push control flags (null: all on); the first params and the
     * register report wait for the session config.
     */
    private void startStats(PushControl pushControl) {
        final Context context = getContext();
        // The app key comes from the manifest, not the session config, so statistics can start
        // before registration finishes.
        StatsManager.getInstance().start(context, pushControl, ManifestUtils.getMetaData(context, "STPUSH_APP_KEY"));
        StatsManager.getInstance().setParamsFetcher(new FirstParamsFetcher(context));
        // One-shot: on the first ready config the callback removes itself, so first params and the
        // register report run once per startStats call; failures and errors leave it waiting for a
        // later config.
        SessionManager.getInstance().addListener(new SessionManager.ConfigCallback() {
            @Override
            public void onConfigReady(PushConfig pushConfig) {
                SessionManager.getInstance().removeListener(this);
                StatsManager.getInstance().fetchFirstParams();
                StatsManager.getInstance().registerOnce();
            }

            @Override
            public void onConfigFailed() {
            }

            @Override
            public void onConfigError(String msg) {
            }
        });
    }

    @SuppressWarnings("unchecked")
    public T initialize(Context context, PushSdkConfig config) {
        launch(context, config);
        // The cast holds as long as each subclass passes itself as T.
        return (T) this;
    }

    @Override
    public SdkLauncher launch(Context appContext, SdkConfig sdkConfig) {
        // attach binds the context the listeners later read through getContext, so it runs before
        // any listener is added.
        attach(appContext, sdkConfig);
        SessionManager.getInstance().addListener(sessionListener);
        PushControlManager.getInstance().addListener(appContext, controlListener);
        // Registering lifecycle tracking last means resumes are reported only once both listeners
        // above are in place.
        AppLifecycleRegistrar.getInstance().register(appContext, true);
        return this;
    }
}
