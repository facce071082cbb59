/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http.connect.interceptor;

import com.my.sdk.core.http.Response;
import com.my.sdk.core.http.connect.Interceptor;
import com.my.sdk.core.http.connect.chain.Chain;

import java.io.IOException;

/** Sends the request as it is, again after an IOException, at most retryCount more times. */
public class SimpleRetryInterceptor implements Interceptor {
    private final int retryCount;

    public SimpleRetryInterceptor(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                if (attempt >= retryCount) {
                    throw e;
                }
            }
        }
    }
}
