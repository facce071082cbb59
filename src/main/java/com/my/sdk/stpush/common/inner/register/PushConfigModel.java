/*
 * Sends the push SDK's server calls: server time, push control, registration, push configuration
 * and third-party token refresh. Each public method clears the inherited httpConfig builder,
 * checks its required arguments, fills the parameters and performs one request. The request's
 * callback turns the body into a typed value with MsgParser. Results reach the caller through
 * deliverResult, deliverCallJson and deliverFailure, each of which tolerates a null callback. The
 * GET calls use RetryInterceptor to sign and encode their parameters, while requestPushConfig
 * posts with SimpleRetryInterceptor and parses the body without ResponseParser.
 */
package com.my.sdk.stpush.common.inner.register;

import android.content.Context;
import android.os.Build;

import com.my.sdk.core.http.Http;
import com.my.sdk.core.http.Params;
import com.my.sdk.core.http.connect.interceptor.SimpleRetryInterceptor;
import com.my.sdk.core.http.result.callback.ResultCallback;
import com.my.sdk.core.http.simple.GetRequest;
import com.my.sdk.core.http.simple.PostRequest;
import com.my.sdk.core.http.simple.SimpleResponse;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.DeviceInfoUtils;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.stpush.common.base.BaseDeviceInfo;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.bean.PushControl;
import com.my.sdk.stpush.common.bean.Type;
import com.my.sdk.stpush.common.inner.PushSettings;
import com.my.sdk.stpush.common.inner.ThirdPushHelper;
import com.my.sdk.stpush.net.parse.MsgParser;
import com.my.sdk.stpush.net.parse.ResponseParser;
import com.my.sdk.stpush.netparams.ApiUrls;
import com.my.sdk.stpush.netparams.RequestParams;
import com.my.sdk.stpush.http.response.BaseJsonCallback;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import app.sdk.core.SdkBase;

public class PushConfigModel extends BaseDeviceInfo {

    private static final String LOG_TAG = "STLOG_StPushConfigModel ";
    /**
     * Returns the shared instance from SdkBase.getSingleton, so all callers use the same
     * httpConfig builder.
     */
    public static PushConfigModel getInstance() {
        return SdkBase.getSingleton(PushConfigModel.class);
    }

    //请求服务器时间
    public void requestServerTime(final ResultCallback<String, String> callback) {
        // Parameters come only from RequestParams.fillRequest. The interceptor still retries twice
        // but is built with useSign false, so the encoded payload carries no signature.
        httpConfig.clear();
        RequestParams.fillRequest(httpConfig);
        GetRequest.Builder baseRequest = Http.get(ApiUrls.tsUrl)
                .tag(hashCode())
                .params(httpConfig.build());
        baseRequest.addInterceptor(new RetryInterceptor(2, false));
        baseRequest.perform(new BaseJsonCallback<String>() {
            @Override
            public void onSuccess(String body, SimpleResponse<String, Exception> response) {
                // The body first goes through ResponseParser.parse, and the timestamp is then read
                // from the parsed text. The parsed text, not the raw body, is handed back as the
                // raw data.
                String callData = ResponseParser.parse(body,"requestServerTs#succ");
                String timestamp = MsgParser.parseTimestamp(callData);
                deliverResult(callback, timestamp, callData, response);
            }

            @Override
            public void onCallbackJson(SimpleResponse<String, Exception> response, String json) {
                deliverCallJson(callback,json,response,"requestServerTs#callJson");
            }

            @Override
            public void onFailure(String code, String msg, SimpleResponse<String, Exception> response, Exception ex) {
                deliverFailure(callback, code, msg, response, ex);
            }
        });
    }

    //请求推送控制参数
    public void requestPushControl(final String customerAppKey, final ResultCallback<String, PushControl> callback) {
        // The client type is derived from the device brand before validation; if it comes back
        // blank, putParam leaves it out of the request.
        final String clientType = getVendorName(Build.BRAND);
        // Unlike the other methods, this one clears the builder only after this check, so an early
        // return leaves it untouched.
        if (EmptyUtils.isBlank(customerAppKey)) {
            deliverFailure(callback, "", "", null, null);
            return;
        }

        httpConfig.clear();
        RequestParams.fillRequest(httpConfig);
        // customerAppKey is known to be non-blank here, so putParam always adds it.
        putParam(httpConfig, "customerAppKey", customerAppKey);
        putParam(httpConfig, "clientType", clientType);

        GetRequest.Builder baseRequest = Http.get(ApiUrls.initPushConfigUrl)
                .tag(hashCode())
                .params(httpConfig.build());
        baseRequest.addInterceptor(new RetryInterceptor(2));
        baseRequest.perform(new BaseJsonCallback<String>() {
            @Override
            public void onSuccess(String body, SimpleResponse<String, Exception> response) {
                String callData = ResponseParser.parse(body,"requestPushControl#succ");
                PushControl pushControl = MsgParser.parsePushControl(callData);
                deliverResult(callback, pushControl, callData, response);
            }

            @Override
            public void onCallbackJson(SimpleResponse<String, Exception> response, String json) {
                deliverCallJson(callback,json,response,"requestPushControl#callJson");
            }

            @Override
            public void onFailure(String code, String msg, SimpleResponse<String, Exception> response, Exception ex) {
                deliverFailure(callback, code, msg, response, ex);
            }
        });
    }

    //调用注册接口
    public void requestConfig(String pkName, String clientId, String customerAppKey, final ResultCallback<String, Type> callback) {
        // Logs at error level on every call.
        LogUtils.e(LOG_TAG + "requestConfig");
        httpConfig.clear();
        // clientId is not required here. When it is blank, putParam omits it, and pkName and
        // customerAppKey remain the only identifiers sent.
        if (EmptyUtils.isBlank(pkName) || EmptyUtils.isBlank(customerAppKey)) {
            if (!EmptyUtils.isEmpty(callback)) {
                callback.onFailure("", "", null, null);
            }
            return;
        }
        RequestParams.fillRequest(httpConfig);
        putParam(httpConfig, "clientId", clientId);
        putParam(httpConfig, "customerAppKey", customerAppKey);
        // The fixed os value and the device brand are added with add rather than putParam, so they
        // are sent even when blank.
        httpConfig.add("os", "0");
        httpConfig.add("brand", Build.BRAND);
        putParam(httpConfig, "pkName", pkName);
        // ts comes from getRequestId in BaseDeviceInfo, not from requestServerTime.
        httpConfig.add("ts", getRequestId());
        GetRequest.Builder baseRequest = Http.get(ApiUrls.registerUrl)
                .tag(hashCode())
                .params(httpConfig.build());
        baseRequest.addInterceptor(new RetryInterceptor(2));
        baseRequest.perform(new BaseJsonCallback<String>() {
            @Override
            public void onSuccess(String body, SimpleResponse<String, Exception> response) {
                // The log tag for the parse step includes the register URL.
                String callData = ResponseParser.parse(body,"requestConfig succ " + ApiUrls.registerUrl);
                Type type = MsgParser.parseType(callData);
                deliverResult(callback, type, callData, response);
            }

            @Override
            public void onCallbackJson(SimpleResponse<String, Exception> response, String json) {
                deliverCallJson(callback,json,response,"requestConfig#callJson");
            }

            @Override
            public void onFailure(String code, String msg, SimpleResponse<String, Exception> response, Exception ex) {
                deliverFailure(callback, code, msg, response, ex);
            }
        });
    }

    //请求推送配置相关接口
    public void requestPushConfig(String pkName, String clientId, String customerAppKey, final ResultCallback<String, PushConfig> callback) {
        httpConfig.clear();
        // All three identifiers are required here, whereas requestConfig treats clientId as
        // optional.
        if (EmptyUtils.isBlank(pkName) || EmptyUtils.isBlank(clientId) || EmptyUtils.isBlank(customerAppKey)) {
            if (!EmptyUtils.isEmpty(callback)) {
                callback.onFailure("", "", null, null);
            }
            return;
        }
        // The version name, package name and manifest key are all read from whichever context
        // PushSettings returns.
        Context context = PushSettings.getInstance().getAnyContext();
        putParam(httpConfig, "appver", ManifestUtils.getVersionName(context));
        putParam(httpConfig, "os", "Android");

        httpConfig.add("appver", ManifestUtils.getVersionName(context));
        httpConfig.add("os", "Android");
        httpConfig.add("device", Build.MODEL);
        // Fixed SDK identification values, sent with every configuration fetch.
        httpConfig.add("sdktypeid", "pushsdk");
        httpConfig.add("v", "1.2.7");
        httpConfig.add("osversion", DeviceInfoUtils.getOsVersion());
        httpConfig.add("devicebrand", Build.BRAND);
        httpConfig.add("hostpackage", context.getPackageName());
        // hostappkey is read from the manifest meta-data entry STPUSH_APP_KEY. It is separate from
        // the customerAppKey argument, which is sent below as appkey.
        httpConfig.add("hostappkey", ManifestUtils.getMetaData(context, "STPUSH_APP_KEY"));

        putParam(httpConfig, "appkey", customerAppKey);
        putParam(httpConfig, "clientId", clientId);
        httpConfig.add("os", "0");
        httpConfig.add("brand", Build.BRAND);
        putParam(httpConfig, "pkName", pkName);
        httpConfig.add("ts", getRequestId());
        // This is the only POST in the class. RetryInterceptor is not attached, so signRequest
        // does not rewrite these parameters.
        PostRequest.Builder basePostRequest = Http.post(ApiUrls.fetchServerUrl)
                .tag(hashCode())
                .params(httpConfig.build());
        basePostRequest.addInterceptor(new SimpleRetryInterceptor(2));
        basePostRequest.perform(new BaseJsonCallback<String>() {
            @Override
            public void onSuccess(String body, SimpleResponse<String, Exception> response) {
                // The body goes straight to MsgParser without ResponseParser.parse, and the raw
                // body is reported as the raw data.
                PushConfig pushConfig = MsgParser.parsePushConfig(body);
                deliverResult(callback, pushConfig, body, response);
            }

            @Override
            public void onCallbackJson(SimpleResponse<String, Exception> response, String json) {
                if (EmptyUtils.isEmpty(callback)) {
                    return;
                }
                // The JSON is forwarded as received, skipping the ResponseParser.parse step that
                // deliverCallJson applies.
                callback.onCallbackJson(response, json);
            }

            @Override
            public void onFailure(String code, String msg, SimpleResponse<String, Exception> response, Exception ex) {
                deliverFailure(callback, code, msg, response, ex);
            }
        });
    }

    //更新第三方厂商token
    public void updateThirdToken(String pushSwitch, int vendorCode, String deviceToken, String pkName, String clientId, String customerAppKey, final ResultCallback<String, Boolean> callback) {
        httpConfig.clear();
        // Maps the numeric vendor code to the clientType string; a code that maps to a blank name
        // fails the check below.
        String clientType = getVendorByCode(vendorCode);
        // The call fails at once, with an empty code and message, for a vendor code that
        // ThirdPushHelper.isUserCode accepts. It also fails for a blank client type, device token,
        // clientId or customerAppKey. pushSwitch and pkName may be blank, in which case they are
        // simply omitted.
        if (ThirdPushHelper.isUserCode(vendorCode) || EmptyUtils.isBlank(clientType) || EmptyUtils.isBlank(deviceToken) || EmptyUtils.isBlank(clientId) || EmptyUtils.isBlank(customerAppKey)) {
            if (!EmptyUtils.isEmpty(callback)) {
                callback.onFailure("", "", null, null);
            }
            return;
        }
        RequestParams.fillRequest(httpConfig);
        putParam(httpConfig, "customerAppKey", customerAppKey);
        putParam(httpConfig, "clientId", clientId);
        putParam(httpConfig, "pushSwitch", pushSwitch);
        putParam(httpConfig, "clientType", clientType);
        putParam(httpConfig, "deviceToken", deviceToken);
        putParam(httpConfig, "pkName", pkName);
        httpConfig.add("ts", getRequestId());

        GetRequest.Builder baseRequest = Http.get(ApiUrls.refreshDeviceTokenUrl)
                .tag(hashCode())
                .params(httpConfig.build());
        baseRequest.addInterceptor(new RetryInterceptor(2));
        baseRequest.perform(new BaseJsonCallback<String>() {
            @Override
            public void onSuccess(String body, SimpleResponse<String, Exception> response) {
                String callData = ResponseParser.parse(body,"updateThirdToken#succ");
                // Only the success flag that MsgParser finds in the parsed body is reported.
                boolean isSuccess = MsgParser.parseSuccess(callData);
                deliverResult(callback, isSuccess, callData, response);
            }

            @Override
            public void onCallbackJson(SimpleResponse<String, Exception> response, String json) {
                deliverCallJson(callback,json,response,"updateThirdToken#callJson");
            }

            @Override
            public void onFailure(String code, String msg, SimpleResponse<String, Exception> response, Exception ex) {
                deliverFailure(callback, code, msg, response, ex);
            }
        });
    }


    /**
     * 仅在键和值都不为空时添加请求参数
     */
    private void putParam(Params.Builder httpConfig, String key, String value) {
        // A null builder also leaves nothing changed, so callers need no checks of their own
        // before calling.
        if (!EmptyUtils.isEmpty(httpConfig) && !EmptyUtils.isBlank(key)) {
            if (!EmptyUtils.isBlank(value)) {
                httpConfig.add(key, value);
            }
        }
    }

    /**
     * 回调结果数据
     */
    private <K, V> void deliverResult(ResultCallback<K, V> callback, V data, K json, SimpleResponse<K, Exception> response) {
        // With a null callback the result is dropped, and the response is otherwise ignored.
        if (!EmptyUtils.isEmpty(callback)){
            callback.onSuccess(data, json, response);
        }
    }

    private <K, V> void deliverCallJson(ResultCallback<K, V> callback, String json, SimpleResponse<K, Exception> response, String logTag) {
        if (!EmptyUtils.isEmpty(callback)){
            // The parse, logged under logTag, runs only when a callback exists; the caller
            // receives the parsed text rather than the raw JSON.
            String des = ResponseParser.parse(json,logTag);
            callback.onCallbackJson(response, des);
        }
    }

    private <K, V> void deliverFailure(ResultCallback<K, V> callback, String code, String msg, SimpleResponse<K, Exception> response, Exception ex) {
        // Code, message, response and exception are forwarded unchanged.
        if (!EmptyUtils.isEmpty(callback)){
            callback.onFailure(code, msg, response, ex);
        }
    }

}
