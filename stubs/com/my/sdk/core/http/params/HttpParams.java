/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http.params;

/** Something request parameters can be put into. */
public interface HttpParams {
    /** Sets the key to the one value. */
    void put(String key, String value);
}
