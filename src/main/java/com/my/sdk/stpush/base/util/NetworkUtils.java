/*
 * Static helpers over the platform's connectivity and activity services: network presence and
 * type, the APK folder from SdkHolder, a main-process test, and the explicit broadcast that
 * carries bundles to PushCoreReceiver. dispatch builds its intent through intentOf, and
 * NotificationHelper uses intentOf for its tap intent, so the action and the target class are set
 * in one place.
 */
package com.my.sdk.stpush.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Process;

import com.my.sdk.core_framework.utils.CommonUtils;
import com.my.sdk.stpush.common.inner.PushCoreReceiver;

import java.util.Locale;

import app.sdk.core.SdkHolder;

/**
 * The push SDK's network checks and network type, its APK folder, its process check, and the way
 * its bundles reach the push core (PushCoreReceiver).
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNoNetwork(Context context) {
        return !CommonUtils.isNetConnected(context);
    }

    public static boolean isNetworkUnavailable(Context context) {
        return isNoNetwork(context);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as not on Wi-Fi.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The folder the pushed APKs are downloaded to (made when missing). */
    public static String getApkDir(Context context) {
        return SdkHolder.getInstance().apkDir(context);
    }

    /** True in the app's main process (the one named as the package). */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without the service or a process list the answer is false, so an unknown process is
        // treated as not the main one.
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == Process.myPid()) {
                // A process whose name differs from the package yields false, e.g. a process named
                // "a.b:push" in package "a.b".
                return context.getPackageName().equals(process.processName);
            }
        }
        return false;
    }

    /** Hands a bundle of PushBundleFactory to the push core. */
    public static void dispatch(Context context, Bundle bundle) {
        context.sendBroadcast(intentOf(context, bundle));
    }

    /** The broadcast that carries a bundle to the push core. */
    public static Intent intentOf(Context context, Bundle bundle) {
        // setClass makes the broadcast explicit, so only this app's PushCoreReceiver gets it. The
        // bundle's entries are added as extras.
        return new Intent(PushCoreReceiver.ACTION).setClass(context, PushCoreReceiver.class).putExtras(bundle);
    }

    /**
     * The kind of the connected network in lower case ("wifi", "mobile"), "" when none.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing or disconnected network gives null here, which becomes "" below.
        String type = info == null || !info.isConnected() ? null : info.getTypeName();
        // Locale.ROOT makes the lowercasing the same whatever the device locale, e.g. "WIFI"
        // always becomes "wifi".
        return type == null ? "" : type.toLowerCase(Locale.ROOT);
    }
}
