/*
 * Drives the analytics reports of the push SDK. start records the first-start time and sends a
 * launch report. fetchFirstParams asks the injected ParamsFetcher once for first parameters, and
 * its callbacks lead to the channel, install, postback and verify reports. The verify report
 * receives lifecycleListener, whose onActive and onOnline send active and online reports. Every
 * report path reads the application context saved by start and returns early while it is null.
 * Each report is gated by its PushControl flag, and a null PushControl enables all of them.
 */
package com.my.sdk.stpush.business.stats;

import android.content.Context;
import android.text.TextUtils;

import com.my.sdk.stpush.business.analytics.stats.report.ActiveReporter;
import com.my.sdk.stpush.business.analytics.stats.report.InstallIdFetcher;
import com.my.sdk.stpush.business.analytics.stats.report.InstallReporter;
import com.my.sdk.stpush.business.analytics.stats.report.LaunchReporter;
import com.my.sdk.stpush.business.analytics.stats.report.OnlineReporter;
import com.my.sdk.stpush.business.analytics.stats.report.PostbackReporter;
import com.my.sdk.stpush.business.analytics.stats.report.Reporter;
import com.my.sdk.stpush.business.analytics.stats.report.ReportUploader;
import com.my.sdk.stpush.business.analytics.stats.report.StatsSender;
import com.my.sdk.stpush.business.analytics.stats.report.VerifyReporter;
import com.my.sdk.stpush.business.analytics.stats.callback.InstallIdCallback;
import com.my.sdk.stpush.business.analytics.stats.callback.InstallInfoCallback;
import com.my.sdk.stpush.business.analytics.stats.callback.LifecycleListener;
import com.my.sdk.stpush.business.analytics.stats.callback.ParamsCallback;
import com.my.sdk.stpush.business.analytics.stats.callback.ParamsFetcher;
import com.my.sdk.stpush.business.analytics.stats.util.ObjectUtils;
import com.my.sdk.stpush.business.analytics.stats.util.StatsLogger;
import com.my.sdk.stpush.business.stats.storage.StatsConstants;
import com.my.sdk.stpush.business.stats.storage.StorageHelper;
import com.my.sdk.stpush.common.bean.PushControl;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class StatsBase<T> {
    public Context context;
    public String appKey = "";
    private String userAgent;
    private String clientIp;
    /**
     * Created lazily on the first active report and reused for every later one; onlineReporter
     * follows the same pattern.
     */
    private Reporter activeReporter;
    private Reporter onlineReporter;
    private ParamsFetcher paramsFetcher;
    private PushControl pushControl;

    /**
     * Once set, later fetchFirstParams calls skip the fetch; nothing in this class clears it, so
     * first params are requested at most once per instance.
     */
    private AtomicBoolean paramsRequested = new AtomicBoolean(false);
    /**
     * Handed to VerifyReporter when verification succeeds, which is the only place the shown code
     * passes it out of this class.
     */
    private LifecycleListener lifecycleListener = new LifecycleListener() {
        @Override
        public void onActive() {
            StatsLogger.debug("reportActive");
            reportActive();
        }

        @Override
        public void onOnline(String key) {
            StatsLogger.debug("reportOnline");
            sendOnlineReport(key);
            // sendOnlineReport already returns on a null context; this check keeps uploadAll from
            // receiving null as well.
            if (context == null) {
                return;
            }
            ReportUploader.uploadAll(context);
        }
    };

    /**
     * Must run before any report can go out, since every report method bails out on a null
     * context. The application context is kept, so an Activity passed in is not held. A null
     * context throws instead of silently leaving stats off.
     */
    public void start(Context context, PushControl pushControl, String appKey) {
        if (context != null) {
            this.context = context.getApplicationContext();
            this.appKey = appKey;
            this.pushControl = pushControl;
            // A stored 0 means no first-start time yet, and 0 is also what getLong returns when no
            // storage provider is loaded. So only the first start records a time, and later starts
            // leave it unchanged.
            if (StorageHelper.getLong(this.context, StatsConstants.newUserTimeKey, 0L) == 0) {
                StorageHelper.setLong(this.context, StatsConstants.newUserTimeKey, System.currentTimeMillis());
            }
            reportLaunch();
        } else {
            throw new IllegalArgumentException("Statistical context不能为空");
        }
    }

    public void fetchFirstParams() {
        // Without a fetcher from setParamsFetcher the call does nothing and leaves the one-time
        // flag unset, so it can run again once a fetcher is set.
        if (paramsFetcher == null) {
            return;
        }
        if (!paramsRequested.get()) {
            paramsRequested.set(true);
            paramsFetcher.fetch(new ParamsCallback() {
                @Override
                public void onGetFirstParamsFail() {
                    StatsLogger.debug("onGetFirstParamsFail");
                    // A failed fetch still sends the first-params report, with an empty channel.
                    sendChannelReport("");
                }

                @Override
                public void onGetFirstParamsSuccess(String info) {
                    StatsLogger.debug("onGetFirstParamsSuccess info = " + info);
                    sendChannelReport(info);
                }

                @Override
                public void onVerifyFail() {
                    StatsLogger.debug("onVerifyFail");
                }

                @Override
                public void onVerifySuccess() {
                    // A successful verification triggers the verify report and then the install
                    // report, in that order.
                    new VerifyReporter().report(context, lifecycleListener);
                    StatsLogger.debug("onVerifySuccess");
                    reportInstall();
                }

                @Override
                public void onGetCollectInfoSuccess(String status) {
                    StatsLogger.debug("onGetCollectInfoSuccess status = " + status);
                    // Only the exact string "1" starts a postback; any other value, including
                    // null, is ignored.
                    if ("1".equals(status)) {
                        reportPostback();
                    }
                }

                @Override
                public void onGetCollectInfoFail() {
                    StatsLogger.debug("onGetCollectInfoFail");
                }
            });
        }
    }

    public void setParamsFetcher(ParamsFetcher paramsFetcher) {
        this.paramsFetcher = paramsFetcher;
    }

    /**
     * First-time path: fetch an install id and send the install report with it. Then keep the
     * returned client IP and user agent and tell the fetcher that install info is ready. When the
     * stored install flag is already true, only a sendInstalled notice goes out.
     */
    private void reportInstall() {
        if (context == null) {
            return;
        }
        if (ObjectUtils.isNull(pushControl) || pushControl.isInstallEnabled()) {
            if (!StorageHelper.getBoolean(this.context, StatsConstants.installKey, false)) {
                new InstallIdFetcher().fetch(new InstallIdCallback() {
                    @Override
                    public void onInstallId(String openUdid) {
                        new InstallReporter().report(openUdid, new InstallInfoCallback() {
                            @Override
                            public void onInstallInfo(String clientIp, String userAgent) {
                                // These fields feed sendChannelReport; a channel report sent
                                // before this callback carries null for both.
                                StatsBase.this.clientIp = clientIp;
                                StatsBase.this.userAgent = userAgent;
                                if (paramsFetcher != null) {
                                    paramsFetcher.onInstallInfoReady();
                                }
                            }
                        });
                    }
                });
            } else {
                StatsSender.sendInstalled(this.context, this.appKey);
            }
        }
    }

    private void reportActive() {
        if (this.context == null) {
            return;
        }
        if (ObjectUtils.isNull(pushControl) || pushControl.isActiveEnabled()) {
            if (this.activeReporter == null) {
                this.activeReporter = new ActiveReporter();
            }
            this.activeReporter.sendActive(this.context, this.appKey);
        }
    }


    private void reportLaunch() {
        if (this.context == null) {
            return;
        }
        if (ObjectUtils.isNull(pushControl) || pushControl.isLaunchEnabled()) {
            new LaunchReporter().report(this.context);
        }
    }

    private void sendOnlineReport(String key) {
        if (this.context == null) {
            return;
        }
        if (ObjectUtils.isNull(pushControl) || pushControl.isOnlineEnabled()) {
            if (this.onlineReporter == null) {
                this.onlineReporter = new OnlineReporter();
            }
            this.onlineReporter.sendOnline(this.context, this.appKey, key);
        }
    }

    /**
     * Parses info as JSON and sends its channel field with the first-params report. The channel is
     * empty for empty input, a missing field or unparsable JSON. Only the first non-empty channel
     * is persisted: with nothing saved, {"channel":"a"} stores and sends a, while a later
     * {"channel":"b"} sends b but keeps a stored for registerOnce.
     */
    private void sendChannelReport(String info) {
        String channel = "";
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                String parsedChannel = jsonObject.optString("channel");
                // Assigned before storage is touched, so an exception from storage still leaves
                // the parsed channel in the report; optString gives "" when the field is absent.
                channel = parsedChannel;
                String savedChannel = StorageHelper.getString(this.context, StatsConstants.spSiChannelKey, "");
                if (!TextUtils.isEmpty(parsedChannel) && TextUtils.isEmpty(savedChannel)) {
                    StorageHelper.setString(this.context, StatsConstants.spSiChannelKey, parsedChannel);
                }
            } catch (Exception e) {
                StatsLogger.error(e.getMessage());
            }
        }
        StatsSender.sendFirstParams(this.context, this.appKey, channel, this.clientIp, this.userAgent);
    }

    private void reportPostback() {
        if (this.context == null) {
            return;
        }
        if (ObjectUtils.isNull(pushControl) || pushControl.isPostbackEnabled()) {
            new PostbackReporter().report(this.context, this.appKey);
        }
    }
}
