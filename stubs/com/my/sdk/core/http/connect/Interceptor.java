/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http.connect;

import com.my.sdk.core.http.Response;
import com.my.sdk.core.http.connect.chain.Chain;

import java.io.IOException;

/** A step a request passes through before it is sent. */
public interface Interceptor {
    Response intercept(Chain chain) throws IOException;
}
