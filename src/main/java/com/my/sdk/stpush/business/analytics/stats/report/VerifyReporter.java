/*
 * Sends the "verify" event. Only when the server took it does it call onActive, then onOnline with
 * the client id read from PushSettings at that moment; a failed send calls neither.
 */
package com.my.sdk.stpush.business.analytics.stats.report;

import android.content.Context;

import com.my.sdk.stpush.business.analytics.stats.callback.LifecycleListener;
import com.my.sdk.stpush.common.inner.PushSettings;
import com.my.sdk.stpush.support.utils.ManifestUtils;

/** Sends the verify report; once the server took it, the app is active and online under its client id. */
public class VerifyReporter {
    public void report(final Context context, final LifecycleListener listener) {
        StatsSender.send(context, "verify", ManifestUtils.getMetaData(context, "STPUSH_APP_KEY"), sent -> {
            if (sent) {
                // listener is used only on success, and it must be non-null by then.
                listener.onActive();
                listener.onOnline(PushSettings.getInstance().getCid(context));
            }
        });
    }
}
