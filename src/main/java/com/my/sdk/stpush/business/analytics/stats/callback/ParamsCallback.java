/*
 * Callback for a ParamsFetcher. On every fetch, FirstParamsFetcher calls one first-params method,
 * then one verify method, then onGetCollectInfoSuccess.
 */
package com.my.sdk.stpush.business.analytics.stats.callback;

/** What a ParamsFetcher found: the first params (JSON with "channel"), the verification, the collect status. */
public interface ParamsCallback {
    void onGetFirstParamsFail();

    void onGetFirstParamsSuccess(String json);

    void onVerifyFail();

    void onVerifySuccess();

    void onGetCollectInfoSuccess(String status);

    void onGetCollectInfoFail();
}
