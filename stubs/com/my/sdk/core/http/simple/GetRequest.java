/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http.simple;

import com.my.sdk.core.http.Http;
import com.my.sdk.core.http.RequestMethod;

/** A GET request; its params go into the query string. */
public final class GetRequest {
    private GetRequest() {
    }

    public static final class Builder extends Http.Builder<Builder> {
        public Builder(String url) {
            super(url, RequestMethod.GET);
        }
    }
}
