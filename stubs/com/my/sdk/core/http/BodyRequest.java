/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http;

import okhttp3.RequestBody;

/** A request with a body: the body given, else its params as a form. */
public final class BodyRequest extends Request {
    private BodyRequest(Builder builder) {
        super(builder, builder.params, builder.body);
    }

    public static Builder newBuilder(Url url, RequestMethod method) {
        return new Builder(url, method);
    }

    public static final class Builder extends Request.Builder {
        private Params params;
        private RequestBody body;

        private Builder(Url url, RequestMethod method) {
            super(url, method);
        }

        public Builder body(RequestBody body) {
            this.body = body;
            return this;
        }

        public Builder params(Params params) {
            this.params = params;
            return this;
        }

        @Override
        public Request build() {
            return new BodyRequest(this);
        }
    }
}
