/*
 * Process-wide singleton over StatsBase. It serializes its public entry points on the instance
 * lock and adds a one-time register report and a raw install-data upload. Both of these refuse to
 * run until start has stored a context.
 */
package com.my.sdk.stpush.business.stats;

import android.content.Context;

import com.my.sdk.stpush.business.analytics.stats.report.RegisterSender;
import com.my.sdk.stpush.business.analytics.stats.report.ReportUploader;
import com.my.sdk.stpush.business.analytics.stats.callback.ParamsFetcher;
import com.my.sdk.stpush.business.stats.storage.StatsConstants;
import com.my.sdk.stpush.business.stats.storage.StorageHelper;
import com.my.sdk.stpush.common.bean.PushControl;

public class StatsManager extends StatsBase<StatsManager> {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile StatsManager instance = null;

    private StatsManager() {

    }

    public static StatsManager getInstance() {
        if (instance == null) {
            synchronized (StatsManager.class) {
                if (instance == null) {
                    instance = new StatsManager();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void start(Context context, PushControl pushControl, String appKey) {
        super.start(context, pushControl, appKey);
    }

    @Override
    public synchronized void fetchFirstParams() {
        super.fetchFirstParams();
    }

    /**
     * Returns false only before start. When the stored register flag is already true it sends
     * nothing but still returns true. The channel sent is the one saved by the first-params
     * report, or empty.
     */
    public synchronized boolean registerOnce() {
        if (this.context == null) {
            return false;
        }
        if (!StorageHelper.getBoolean(this.context, StatsConstants.registerKey, false)) {
            new RegisterSender().send(this.context, this.appKey, StorageHelper.getString(this.context, StatsConstants.spSiChannelKey, ""));
        }
        return true;
    }

    @Override
    public synchronized void setParamsFetcher(ParamsFetcher paramsFetcher) {
        super.setParamsFetcher(paramsFetcher);
    }

    /**
     * All seven strings go straight to ReportUploader.upload; true only says a context was present
     * and the call was made.
     */
    public synchronized boolean reportInstallData(String data, String oemid, String uuid, String data2, String data3, String data4, String data5) {
        if (this.context == null) {
            return false;
        }
        ReportUploader.upload(this.context, data, oemid, uuid, data2, data3, data4, data5);
        return true;
    }

}
