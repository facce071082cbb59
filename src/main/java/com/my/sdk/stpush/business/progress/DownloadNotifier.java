/*
 * Shows, updates and removes the download-progress notice under the message type, the same id
 * NotificationHelper uses, so the progress notice replaces the message's notification.
 */
package com.my.sdk.stpush.business.progress;

import android.content.Context;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.business.delivery.NotificationHelper;
import com.my.sdk.stpush.common.bean.Msg;

/**
 * The progress of a message's APK download, shown in place of the message's notification (same
 * id, the message's type).
 */
public final class DownloadNotifier {
    private DownloadNotifier() {
    }

    public static void clearNotice(Context context, int msgType) {
        NotificationHelper.manager(context).cancel(msgType);
    }

    /**
     * percent 0..100 (100: done); with cancel the notice goes away.
     */
    public static void updateProgress(Context context, Msg msg, int percent, boolean cancel) {
        // cancel takes precedence over percent: the notice is removed whatever percent holds.
        if (cancel) {
            clearNotice(context, msg.getMsgType());
            return;
        }
        // e.g. 42 shows the progress text with "42%" and a bar at 42 of 100; 100 or more shows the
        // done text.
        NotificationHelper.manager(context).notify(msg.getMsgType(), NotificationHelper.builder(context)
                .setContentTitle(msg.getTitle())
                .setContentText(percent >= 100 ? "下载完成" : "正在下载 " + percent + "%")
                .setProgress(100, percent, false)
                .setOngoing(percent < 100)
                .setOnlyAlertOnce(true)
                .build());
    }

    public static void onPermissionDenied(Context context) {
        LogUtils.e("STLOG_DownloadNotifier storage permission denied, download not started");
    }
}
