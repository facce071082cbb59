/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http;

/** The URL of a request as given. */
public final class Url {
    private final String url;

    public Url(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
