/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http.simple;

import com.my.sdk.core.http.Http;
import com.my.sdk.core.http.RequestMethod;

/** A POST request; its params form the body. */
public final class PostRequest {
    private PostRequest() {
    }

    public static final class Builder extends Http.Builder<Builder> {
        public Builder(String url) {
            super(url, RequestMethod.POST);
        }
    }
}
