/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http.request.callback;

import com.my.sdk.core.http.result.ResultPair;
import com.my.sdk.core.http.simple.SimpleResponse;

/** A result callback that names the outcome ResultPair. */
public abstract class ResultCallback<K, V> extends com.my.sdk.core.http.result.callback.ResultCallback<K, V> {

    public abstract void onSuccess(V data, K json, ResultPair<K, Exception> result);

    public abstract void onFailure(String code, String msg, ResultPair<K, Exception> result, Exception e);

    @Override
    public final void onSuccess(V data, K json, SimpleResponse<K, Exception> response) {
        onSuccess(data, json, (ResultPair<K, Exception>) response);
    }

    @Override
    public void onCallbackJson(SimpleResponse<K, Exception> response, String json) {
    }

    @Override
    public final void onFailure(String code, String msg, SimpleResponse<K, Exception> response, Exception e) {
        onFailure(code, msg, (ResultPair<K, Exception>) response, e);
    }
}
