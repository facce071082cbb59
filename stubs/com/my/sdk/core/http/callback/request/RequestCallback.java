/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http.callback.request;

import com.my.sdk.core.http.response.Response;
import com.my.sdk.core.http.simple.SimpleResponse;

/** A result callback that names the outcome Response and the failure onFail. */
public abstract class RequestCallback<K, V> extends com.my.sdk.core.http.result.callback.ResultCallback<K, V> {

    public abstract void onSuccess(V data, K json, Response<K, Exception> response);

    public abstract void onFail(String code, String msg, Response<K, Exception> response, Exception e);

    @Override
    public final void onSuccess(V data, K json, SimpleResponse<K, Exception> response) {
        onSuccess(data, json, (Response<K, Exception>) response);
    }

    @Override
    public void onCallbackJson(SimpleResponse<K, Exception> response, String json) {
    }

    @Override
    public final void onFailure(String code, String msg, SimpleResponse<K, Exception> response, Exception e) {
        onFail(code, msg, response, e);
    }
}
