/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http;

import java.net.Proxy;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.RequestBody;

/**
 * One request as the interceptors see it. Timeouts are in milliseconds, 0 for the default.
 */
public class Request {
    private final RequestMethod method;
    private final Url url;
    private final Params params;
    private final Headers headers;
    private final Proxy proxy;
    private final SSLSocketFactory sslSocketFactory;
    private final HostnameVerifier hostnameVerifier;
    private final int connectTimeout;
    private final int readTimeout;
    private final int writeTimeout;
    private final CacheControl cacheMode;
    private final Object tag;
    private final RequestBody body;

    protected Request(Builder builder, Params params, RequestBody body) {
        method = builder.method;
        url = builder.url;
        headers = builder.headers;
        proxy = builder.proxy;
        sslSocketFactory = builder.sslSocketFactory;
        hostnameVerifier = builder.hostnameVerifier;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
        cacheMode = builder.cacheMode;
        tag = builder.tag;
        this.params = params == null ? Params.newBuilder().build() : params;
        this.body = body;
    }

    public RequestMethod method() { return method; }

    public Url url() { return url; }

    public Params params() { return params; }

    public Headers headers() { return headers; }

    public Proxy proxy() { return proxy; }

    public SSLSocketFactory sslSocketFactory() { return sslSocketFactory; }

    public HostnameVerifier hostnameVerifier() { return hostnameVerifier; }

    public int connectTimeout() { return connectTimeout; }

    public int readTimeout() { return readTimeout; }

    public int writeTimeout() { return writeTimeout; }

    public CacheControl cacheMode() { return cacheMode; }

    public Object tag() { return tag; }

    public RequestBody body() { return body; }

    public abstract static class Builder {
        private final RequestMethod method;
        private final Url url;
        private Headers headers;
        private Proxy proxy;
        private SSLSocketFactory sslSocketFactory;
        private HostnameVerifier hostnameVerifier;
        private int connectTimeout;
        private int readTimeout;
        private int writeTimeout;
        private CacheControl cacheMode;
        private Object tag;

        protected Builder(Url url, RequestMethod method) {
            this.url = url;
            this.method = method;
        }

        public Builder headers(Headers headers) { this.headers = headers; return this; }

        public Builder proxy(Proxy proxy) { this.proxy = proxy; return this; }

        public Builder sslSocketFactory(SSLSocketFactory factory) { this.sslSocketFactory = factory; return this; }

        public Builder hostnameVerifier(HostnameVerifier verifier) { this.hostnameVerifier = verifier; return this; }

        public Builder connectTimeout(int millis) { this.connectTimeout = millis; return this; }

        public Builder readTimeout(int millis) { this.readTimeout = millis; return this; }

        public Builder writeTimeout(int millis) { this.writeTimeout = millis; return this; }

        public Builder cacheMode(CacheControl cacheMode) { this.cacheMode = cacheMode; return this; }

        public Builder tag(Object tag) { this.tag = tag; return this; }

        public abstract Request build();
    }
}
