/*
 * Dispatches on the KEY_TYPE value and ignores any other type. For a resume it adds a one-shot
 * SessionManager callback that starts the socket with the config once ready, or just detaches on
 * failure or error. For a tap it re-parses the message JSON, notifies the app, then either starts
 * the APK download or launches the app's launcher activity.
 */
package com.my.sdk.stpush.common.inner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.stpush.business.delivery.ReceiverNotifier;
import com.my.sdk.stpush.business.notice.download.ApkDownloader;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.inner.register.SessionManager;
import com.my.sdk.stpush.net.parse.MsgParser;
import com.my.sdk.stpush.socket.SocketManager;

/**
 * The push core's receiver of the bundles of PushBundleFactory. An activity resume makes sure the
 * long connection runs (or ends, when push is switched off) once the session config is ready. A
 * tap on a message's notification tells the app; a message with a download URL then downloads
 * its APK, any other opens the app.
 */
public class PushCoreReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.my.sdk.stpush.action.core";
    private static final String TAG = "STLOG_PushCoreReceiver ";

    @Override
    public void onReceive(final Context context, Intent intent) {
        String type = intent.getStringExtra(PushBundleFactory.KEY_TYPE);
        LogUtils.e(TAG + type);
        // The callback and the download keep the application context, which outlives this
        // onReceive call.
        final Context appContext = context.getApplicationContext();
        if (PushBundleFactory.TYPE_MAIN_PROCESS_LIFECYCLE.equals(type)) {
            SessionManager.getInstance().addListener(new SessionManager.ConfigCallback() {
                @Override
                public void onConfigReady(PushConfig pushConfig) {
                    // Removing itself before acting means each resume starts the socket at most
                    // once through this callback, even if later configs arrive.
                    SessionManager.getInstance().removeListener(this);
                    SocketManager.getInstance().start(appContext, pushConfig);
                }

                @Override
                public void onConfigFailed() {
                    SessionManager.getInstance().removeListener(this);
                }

                @Override
                public void onConfigError(String msg) {
                    SessionManager.getInstance().removeListener(this);
                }
            });
        } else if (PushBundleFactory.TYPE_NOTIFICATION_CLICK.equals(type)) {
            // A null result means the JSON gave no message, and the tap is dropped without telling
            // the app.
            Msg msg = MsgParser.parse(intent.getStringExtra(PushBundleFactory.KEY_MSG), 1, false);
            if (msg == null) {
                return;
            }
            ReceiverNotifier.notifyNotificationClicked(appContext, msg);
            // A download URL takes the place of opening the app: the return skips the launch
            // below.
            if (!EmptyUtils.isBlank(msg.getDownloadUrl())) {
                ApkDownloader.startDownload(appContext, msg);
                return;
            }
            // The launch intent is null when the package has no launcher activity, and then
            // nothing opens; NEW_TASK is needed to start an activity from a non-activity context.
            Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
            if (launch != null) {
                appContext.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
