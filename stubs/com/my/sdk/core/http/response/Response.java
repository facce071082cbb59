/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http.response;

/** The outcome of a request as HttpCallback names it. SimpleResponse is the one implementation. */
public interface Response<S, F> {
}
