/*
 * Sends every push statistics event as one HTTP POST to ApiUrls.sdkReportUrl. send fills the
 * common request parameters, adds the client id and the event name, then adds the caller's
 * name-value pairs, and reports the outcome to an optional listener. reportPenetrateMsg, recordMsg
 * and StatsSender all build their pairs and go through send. The singleton keeps no state between
 * calls.
 */
package com.my.sdk.stpush.business.statistics;

import android.content.Context;

import com.my.sdk.core.http.Http;
import com.my.sdk.core.http.Params;
import com.my.sdk.core.http.connect.interceptor.SimpleRetryInterceptor;
import com.my.sdk.core.http.simple.SimpleResponse;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.inner.PushSettings;
import com.my.sdk.stpush.http.response.BaseJsonCallback;
import com.my.sdk.stpush.netparams.ApiUrls;
import com.my.sdk.stpush.netparams.RequestParams;

/**
 * Push statistics, sent to the log server's sdkReport: the common parameters, the client id, the
 * "event" and its own values.
 */
public final class StatisticsManager {
    private static final String TAG = "STLOG_StatisticsManager ";
    /**
     * A single shared instance; its hashCode is the tag of every request, so all reports carry the
     * same tag.
     */
    private static final StatisticsManager instance = new StatisticsManager();

    private StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        return instance;
    }

    /**
     * Reports what the app did with a pass-through message: "event" = "penetrate", the app's type
     * and the message's row id.
     */
    public void reportPenetrateMsg(Context context, String type, String rowId) {
        send(context, "penetrate", null, "type", type, "rowId", rowId);
    }

    /**
     * Reports a message the queue took: "event" = "record", its id, type, source and whether it
     * came online.
     */
    public void recordMsg(Msg msg) {
        // The type and source are sent as decimal text through String.valueOf, and online as "1"
        // or "0".
        send(PushSettings.getInstance().getAnyContext(), "record", null, "msgId", msg.getMsgId(),
                "msgType", String.valueOf(msg.getMsgType()), "source", String.valueOf(msg.getSource()),
                "online", msg.isOnline() ? "1" : "0");
    }

    /** Whether a report reached the server. */
    public interface SendListener {
        void onSent(boolean sent);
    }

    /**
     * Sends one report: the event and the values given as name, value, name, value...; the listener
     * (may be null) hears whether the server took it.
     */
    public void send(Context context, final String event, final SendListener listener, String... values) {
        // With no context nothing is sent and the listener is never called, so a caller waiting on
        // onSent hears nothing.
        if (context == null) {
            return;
        }
        Params.Builder params = Params.newBuilder();
        // Parameters are added in order: the common ones, then clientId and event, then the
        // caller's pairs.
        RequestParams.fillRequest(params);
        params.put("clientId", PushSettings.getInstance().getCid(context));
        params.put("event", event);
        // The test i + 1 < length stops before a trailing name that has no value, e.g. 5 values
        // give the pairs at 0-1 and 2-3 and drop index 4.
        for (int i = 0; i + 1 < values.length; i += 2) {
            params.put(values[i], values[i + 1]);
        }
        Http.post(ApiUrls.sdkReportUrl)
                .tag(hashCode())
                .params(params.build())
                .addInterceptor(new SimpleRetryInterceptor(2))
                .perform(new BaseJsonCallback<String>() {
                    @Override
                    public void onSuccess(String body, SimpleResponse<String, Exception> response) {
                        LogUtils.e(TAG + event + ">>" + body);
                        if (listener != null) {
                            // true means the server took the report; the reporters use it to set
                            // their stored flags.
                            listener.onSent(true);
                        }
                    }

                    @Override
                    public void onCallbackJson(SimpleResponse<String, Exception> response, String json) {
                    }

                    @Override
                    public void onFailure(String code, String msg, SimpleResponse<String, Exception> response, Exception e) {
                        LogUtils.e(TAG + event + " failed " + code);
                        if (listener != null) {
                            // false lets callers keep their data for a later try, as
                            // ReportUploader does.
                            listener.onSent(false);
                        }
                    }
                });
    }
}
