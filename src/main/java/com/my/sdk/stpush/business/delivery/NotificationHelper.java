/*
 * Builds and posts notifications on the push channel. builder creates the channel and sets the
 * icon, showNotification adds the message text and a tap intent, and manager returns the system
 * service. Both the notification id and the PendingIntent request code are the message type, so
 * DownloadNotifier can replace or cancel the same notice by that type.
 */
package com.my.sdk.stpush.business.delivery;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.my.sdk.stpush.base.util.NetworkUtils;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.inner.PushBundleFactory;

/**
 * Shows a message as a system notification, its type being the notification's id; a tap reaches
 * the push core (PushCoreReceiver).
 */
public final class NotificationHelper {
    public static final String CHANNEL_ID = "st_push";
    private static final String CHANNEL_NAME = "推送消息";

    private NotificationHelper() {
    }

    public static void showNotification(Context context, Msg msg) {
        // A later message of the same type reuses this request code, and FLAG_UPDATE_CURRENT then
        // replaces the extras of the existing PendingIntent, so the tap carries the latest
        // message. FLAG_IMMUTABLE stops the receiving side from changing the intent.
        PendingIntent tap = PendingIntent.getBroadcast(context, msg.getMsgType(),
                NetworkUtils.intentOf(context, PushBundleFactory.buildNotificationClickBundle(msg)),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = builder(context)
                .setContentTitle(msg.getTitle())
                .setContentText(msg.getContent())
                .setContentIntent(tap)
                .setAutoCancel(true);
        // Posting with an id that is already shown replaces that notification instead of adding
        // another.
        manager(context).notify(msg.getMsgType(), builder.build());
    }

    /** A notification of the push channel (made when missing), with the app's icon. */
    public static NotificationCompat.Builder builder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on. Creating a channel whose id already exists
            // does not add a second one, so this can run on every call.
            manager(context).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
        }
        int icon = context.getApplicationInfo().icon;
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat);
    }

    public static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
