/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http.result.callback;

import com.my.sdk.core.http.simple.SimpleResponse;

/**
 * The result of a request as the SDK's request methods hand it on: the parsed data with the
 * decoded body, or a failure (codes and message; local checks pass empty codes and nulls). The
 * other callback types of this layer extend this one.
 */
public abstract class ResultCallback<K, V> {

    public abstract void onSuccess(V data, K json, SimpleResponse<K, Exception> response);

    public abstract void onCallbackJson(SimpleResponse<K, Exception> response, String json);

    public abstract void onFailure(String code, String msg, SimpleResponse<K, Exception> response, Exception e);
}
