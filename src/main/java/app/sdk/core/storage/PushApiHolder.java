/*
 * Eager singleton. initialize records a context and an app key. The debug flag and the logger
 * setup keep no state here; they go straight to SdkHolder's shared instance.
 */
package app.sdk.core.storage;

import android.content.Context;

import com.my.sdk.core_framework.log.api.LogConfig;
import com.my.sdk.core_framework.log.api.Printer;

import app.sdk.core.SdkHolder;

/**
 * Where SdkInitializer applies the first config: the app key and context, the debug switch and the
 * logger, handed on to SdkHolder.
 */
public final class PushApiHolder {
    private static final PushApiHolder instance = new PushApiHolder();
    private Context context;
    private String appKey;

    private PushApiHolder() {
    }

    public static PushApiHolder getInstance() {
        return instance;
    }

    public void initialize(Context context, String appKey) {
        // Each later call replaces both values.
        this.context = context;
        this.appKey = appKey;
    }

    public void setDebug(boolean debug) {
        // Forwarded directly and not stored here, so the debug value cannot be read back from this
        // holder.
        SdkHolder.getInstance().setDebug(debug);
    }

    /**
     * Starts the framework with the logger: SdkHolder.init (logger, folders, SdkStarter).
     */
    public void setLogger(Context context, Printer printer, LogConfig logConfig) {
        SdkHolder.getInstance().init(context, printer, logConfig);
    }
}
