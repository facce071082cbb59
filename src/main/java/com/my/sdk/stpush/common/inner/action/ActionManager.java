/*
 * Sends a GET request with caller-supplied parameters to a given URL and hands the parsed response
 * to a ResultCallback. The request method copies parameters of supported types into the inherited
 * httpConfig builder. It attaches a RetryInterceptor, which signs and encodes the parameters and
 * retries on I/O errors. It then relays success, raw-JSON and failure events to the caller,
 * ignoring a null callback.
 */
package com.my.sdk.stpush.common.inner.action;

import com.my.sdk.core.http.Http;
import com.my.sdk.core.http.result.callback.ResultCallback;
import com.my.sdk.core.http.simple.GetRequest;
import com.my.sdk.core.http.simple.SimpleResponse;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.stpush.common.base.BaseDeviceInfo;
import com.my.sdk.stpush.common.inner.register.RetryInterceptor;
import com.my.sdk.stpush.net.parse.ResponseParser;
import com.my.sdk.stpush.http.response.BaseJsonCallback;

import java.util.Map;

import app.sdk.core.SdkBase;

public class ActionManager extends BaseDeviceInfo {

    /**
     * Returns the instance held by SdkBase.getSingleton for this class, so every caller shares one
     * httpConfig builder.
     */
    public static ActionManager getInstance() {
        return SdkBase.getSingleton(ActionManager.class);
    }
    //请求action管控接口
    public void request(String url, Map<String, Object> params, final ResultCallback<String, String> callback) {
        // The inherited builder keeps parameters from any earlier request on this instance, so it
        // is emptied first. A blank URL ends the call with onFailure, passing an empty code and
        // message and a null response and exception.
        httpConfig.clear();
        if (EmptyUtils.isBlank(url)) {
            if (!EmptyUtils.isEmpty(callback)) {
                callback.onFailure("", "", null, null);
            }
            return;
        }
        if (!EmptyUtils.isEmpty(params)) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Entries with a blank key are skipped rather than sent.
                if (EmptyUtils.isEmpty(entry) || EmptyUtils.isBlank(entry.getKey())) {
                    continue;
                }
                // Only Integer, String, Boolean, Float, Double, Long and Short values are copied.
                // A null value, or any other type such as a nested Map, matches no branch and is
                // dropped without notice.
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    httpConfig.add(entry.getKey(), (int) value);
                }
                if (value instanceof String) {
                    httpConfig.add(entry.getKey(), (String) value);
                }
                if (value instanceof Boolean) {
                    httpConfig.add(entry.getKey(), (boolean) value);
                }
                if (value instanceof Float) {
                    httpConfig.add(entry.getKey(), (float) value);
                }
                if (value instanceof Double) {
                    httpConfig.add(entry.getKey(), (double) value);
                }
                if (value instanceof Long) {
                    httpConfig.add(entry.getKey(), (long) value);
                }
                if (value instanceof Short) {
                    httpConfig.add(entry.getKey(), (short) value);
                }
            }
        }
        GetRequest.Builder baseRequest = Http.get(url)
                .tag(hashCode())
                .params(httpConfig.build());
        // Two retries allow up to three attempts on IOException; the interceptor also replaces the
        // parameters with a signed, encoded payload.
        baseRequest.addInterceptor(new RetryInterceptor(2));
        baseRequest.perform(new BaseJsonCallback<String>() {
            @Override
            public void onSuccess(String body, SimpleResponse<String, Exception> response) {
                // The parsed text is passed as both the result and the raw data, since no typed
                // model is parsed for this endpoint.
                String callData = ResponseParser.parse(body, "actionManagerConfig-onSuccess");
                if (EmptyUtils.isEmpty(callback)) {
                    return;
                }
                callback.onSuccess(callData, callData, response);
            }

            @Override
            public void onCallbackJson(SimpleResponse<String, Exception> response, String json) {
                String des = ResponseParser.parse(json, "actionManagerConfig-onCallBackJsonData");
                if (EmptyUtils.isEmpty(callback)) {
                    return;
                }
                callback.onCallbackJson(response, des);
            }

            @Override
            public void onFailure(String code, String msg, SimpleResponse<String, Exception> response, Exception ex) {
                if (EmptyUtils.isEmpty(callback)) {
                    return;
                }
                callback.onFailure(code, msg, response, ex);
            }
        });
    }
}
