/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http.callback.adapter;

import com.my.sdk.core.http.call.HttpCall;
import com.my.sdk.core.http.result.callback.ResultCallback;
import com.my.sdk.core.http.simple.SimpleResponse;

/** A ResultCallback that names the outcome HttpCall and its failure onError. */
public abstract class CallbackAdapter<K, V> extends ResultCallback<K, V> {

    public abstract void onSuccess(V data, K json, HttpCall<K, Exception> call);

    /** Nothing by default. */
    public void onError(String code, String msg, HttpCall<K, Exception> call, Exception e) {
    }

    @Override
    public final void onSuccess(V data, K json, SimpleResponse<K, Exception> response) {
        onSuccess(data, json, (HttpCall<K, Exception>) response);
    }

    @Override
    public void onCallbackJson(SimpleResponse<K, Exception> response, String json) {
    }

    @Override
    public final void onFailure(String code, String msg, SimpleResponse<K, Exception> response, Exception e) {
        onError(code, msg, response, e);
    }
}
