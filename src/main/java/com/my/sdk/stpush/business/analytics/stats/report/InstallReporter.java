/*
 * Sends the "install" event with the manifest app key and the open udid. When the report is sent,
 * it stores installKey and gives the callback the first non-loopback IPv4 address and the
 * http.agent system property. Sending only once depends on callers checking installKey.
 */
package com.my.sdk.stpush.business.analytics.stats.report;

import android.content.Context;

import com.my.sdk.stpush.business.analytics.stats.callback.InstallInfoCallback;
import com.my.sdk.stpush.business.stats.storage.StatsConstants;
import com.my.sdk.stpush.business.stats.storage.StorageHelper;
import com.my.sdk.stpush.common.inner.PushSettings;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Sends the install report once: when the server took it, the install is stored as reported and
 * the callback hears the device's address and user agent.
 */
public class InstallReporter {
    public void report(String openUdid, final InstallInfoCallback callback) {
        // getAnyContext may return null; StatisticsManager.send then returns without a request, so
        // the callback is never called.
        final Context context = PushSettings.getInstance().getAnyContext();
        StatsSender.send(context, "install", ManifestUtils.getMetaData(context, "STPUSH_APP_KEY"), sent -> {
            if (sent) {
                StorageHelper.setBoolean(context, StatsConstants.installKey, true);
                // http.agent is null when that system property is unset.
                callback.onInstallInfo(address(), System.getProperty("http.agent"));
            }
        }, "openUdid", openUdid);
    }

    /** The first IPv4 address that is not the loopback, "" without one. */
    private static String address() {
        try {
            // getNetworkInterfaces may return null, which Collections.list turns into a
            // NullPointerException; it is caught below and gives "".
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            return "";
        }
        return "";
    }
}
