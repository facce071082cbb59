/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http.response;

/** The outcome of a request as the client RequestCallback names it. SimpleResponse is the one implementation. */
public interface HttpResult<S, F> {
}
