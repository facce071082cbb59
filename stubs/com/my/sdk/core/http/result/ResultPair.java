/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http.result;

/** The outcome of a request as the request ResultCallback names it. SimpleResponse is the one implementation. */
public interface ResultPair<S, F> {
}
