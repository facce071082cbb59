/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http;

/** What a request got back through the interceptor chain: the HTTP code and the body. */
public final class Response {
    private final int code;
    private final String body;

    public Response(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public String body() {
        return body;
    }
}
