/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http.call;

/** The outcome of a request as CallbackAdapter names it. SimpleResponse is the one implementation. */
public interface HttpCall<S, F> {
}
