/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http;

/** A request without a body: its params go into the query string. */
public final class UrlRequest extends Request {
    private UrlRequest(Builder builder) {
        super(builder, builder.params, null);
    }

    public static Builder newBuilder(Url url, RequestMethod method) {
        return new Builder(url, method);
    }

    public static final class Builder extends Request.Builder {
        private Params params;

        private Builder(Url url, RequestMethod method) {
            super(url, method);
        }

        public Builder params(Params params) {
            this.params = params;
            return this;
        }

        @Override
        public Request build() {
            return new UrlRequest(this);
        }
    }
}
