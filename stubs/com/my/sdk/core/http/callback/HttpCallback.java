/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http.callback;

import com.my.sdk.core.http.response.Response;
import com.my.sdk.core.http.simple.SimpleResponse;

import java.lang.reflect.Type;

/**
 * What Http.Builder.perform reports to: onResponse with the body of an HTTP 2xx (handed to
 * onSuccess), onFailure for anything else (handed through onError to the four-argument
 * onFailure), then onFinish. Called on the request's worker thread.
 */
public abstract class HttpCallback<S> {

    public abstract Type getResponseType();

    public abstract Type getTypeArgument();

    public abstract void onSuccess(S body, SimpleResponse<S, Exception> response);

    public abstract void onCallbackJson(SimpleResponse<S, Exception> response, String json);

    public abstract void onFailure(String code, String msg, SimpleResponse<S, Exception> response, Exception e);

    @SuppressWarnings("unchecked")
    public void onResponse(Response<S, Exception> response, String body) {
        onSuccess((S) body, (SimpleResponse<S, Exception>) response);
    }

    public void onFailure(String info, Response<S, Exception> response, Exception e) {
        onError(info, "", response, e);
    }

    public void onError(String code, String msg, Response<S, Exception> response, Exception e) {
        onFailure(code, msg, (SimpleResponse<S, Exception>) response, e);
    }

    public void onFinish() {
    }
}
