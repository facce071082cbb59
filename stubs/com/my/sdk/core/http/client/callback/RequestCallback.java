/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http.client.callback;

import com.my.sdk.core.http.response.HttpResult;
import com.my.sdk.core.http.result.callback.ResultCallback;
import com.my.sdk.core.http.simple.SimpleResponse;

/** A result callback that names the outcome HttpResult. */
public abstract class RequestCallback<K, V> extends ResultCallback<K, V> {

    public abstract void onSuccess(V response, K tag, HttpResult<K, Exception> result);

    public abstract void onFailure(String errMsg, String response, HttpResult<K, Exception> result, Exception e);

    @Override
    public final void onSuccess(V data, K json, SimpleResponse<K, Exception> response) {
        onSuccess(data, json, (HttpResult<K, Exception>) response);
    }

    @Override
    public void onCallbackJson(SimpleResponse<K, Exception> response, String json) {
    }

    @Override
    public final void onFailure(String code, String msg, SimpleResponse<K, Exception> response, Exception e) {
        onFailure(code, msg, (HttpResult<K, Exception>) response, e);
    }
}
