package com.my.sdk.stpush.business.statistics;

import android.content.Context;

import com.my.sdk.core.http.Http;
import com.my.sdk.core.http.Params;
import com.my.sdk.core.http.connect.interceptor.SimpleRetryInterceptor;
import com.my.sdk.core.http.simple.SimpleResponse;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.common.inner.PushSettings;
import com.my.sdk.stpush.http.response.BaseJsonCallback;
import com.my.sdk.stpush.netparams.ApiUrls;
import com.my.sdk.stpush.netparams.RequestParams;

/**
 * Push statistics, sent to the log server's sdkReport.
 */
public final class StatisticsManager {
    private static final String TAG = "STLOG_StatisticsManager ";
    private static final StatisticsManager instance = new StatisticsManager();

    private StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        return instance;
    }

    /**
     * Reports what the app did with a pass-through message: the common parameters, the client id,
     * "event" = "penetrate", the app's type and the message's row id.
     */
    public void reportPenetrateMsg(Context context, String type, String rowId) {
        Params.Builder params = Params.newBuilder();
        RequestParams.fillRequest(params);
        params.put("clientId", PushSettings.getInstance().getCid(context));
        params.put("event", "penetrate");
        params.put("type", type);
        params.put("rowId", rowId);
        Http.post(ApiUrls.sdkReportUrl)
                .tag(hashCode())
                .params(params.build())
                .addInterceptor(new SimpleRetryInterceptor(2))
                .perform(new BaseJsonCallback<String>() {
                    @Override
                    public void onSuccess(String body, SimpleResponse<String, Exception> response) {
                        LogUtils.e(TAG + "reportPenetrateMsg>>" + body);
                    }

                    @Override
                    public void onCallbackJson(SimpleResponse<String, Exception> response, String json) {
                    }

                    @Override
                    public void onFailure(String code, String msg, SimpleResponse<String, Exception> response, Exception e) {
                        LogUtils.e(TAG + "reportPenetrateMsg failed " + code);
                    }
                });
    }
}
