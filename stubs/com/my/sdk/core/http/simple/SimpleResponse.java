/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http.simple;

import com.my.sdk.core.http.call.HttpCall;
import com.my.sdk.core.http.response.HttpResult;
import com.my.sdk.core.http.response.Response;
import com.my.sdk.core.http.result.ResultPair;

/**
 * The outcome of a request handed to callbacks: HTTP code, body or failure. The other outcome
 * types the callbacks name are this one.
 */
public class SimpleResponse<S, F> implements Response<S, F>, HttpCall<S, F>, HttpResult<S, F>, ResultPair<S, F> {
    private final int code;
    private final S succeed;
    private final F failed;

    public SimpleResponse(int code, S succeed, F failed) {
        this.code = code;
        this.succeed = succeed;
        this.failed = failed;
    }

    @Override
    public String toString() {
        return "SimpleResponse{code=" + code + ", succeed=" + succeed + ", failed=" + failed + '}';
    }
}
