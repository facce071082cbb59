/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http;

public enum RequestMethod {
    GET, POST;

    /** True when the method sends a body. */
    public boolean allowBody() {
        return this == POST;
    }
}
