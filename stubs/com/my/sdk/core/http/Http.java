/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry): the members
 * its callers use, handed on to OkHttp. */
package com.my.sdk.core.http;

import com.my.sdk.core.http.callback.HttpCallback;
import com.my.sdk.core.http.connect.Interceptor;
import com.my.sdk.core.http.connect.chain.Chain;
import com.my.sdk.core.http.simple.GetRequest;
import com.my.sdk.core.http.simple.PostRequest;
import com.my.sdk.core.http.simple.SimpleResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Starts requests. A request runs its interceptors, then OkHttp, on OkHttp's worker threads, and
 * the callback is called there. The system property "server.url" sends every request to that
 * server instead of the host in its URL (the path is kept).
 */
public final class Http {
    /**
     * Retries are the interceptors' business, so OkHttp itself does not retry; and each request has
     * its own connection, so none fails on a kept connection that the server has closed meanwhile.
     */
    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .retryOnConnectionFailure(false)
            .connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS))
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private Http() {
    }

    public static GetRequest.Builder get(String url) {
        return new GetRequest.Builder(url);
    }

    public static PostRequest.Builder post(String url) {
        return new PostRequest.Builder(url);
    }

    /**
     * What the GET and POST builders share: tag, params, interceptors, perform.
     */
    public abstract static class Builder<B extends Builder<B>> {
        private final Url url;
        private final RequestMethod method;
        private Object tag;
        private Params params = Params.newBuilder().build();
        private final List<Interceptor> interceptors = new ArrayList<>();

        protected Builder(String url, RequestMethod method) {
            this.url = new Url(url);
            this.method = method;
        }

        @SuppressWarnings("unchecked")
        public B tag(Object tag) {
            this.tag = tag;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B params(Params params) {
            this.params = params;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return (B) this;
        }

        /**
         * Runs the request asynchronously and reports to the callback: onResponse with the body for
         * an HTTP 2xx, onFailure otherwise; then onFinish.
         */
        public void perform(final HttpCallback<String> callback) {
            Request.Builder builder = method.allowBody()
                    ? BodyRequest.newBuilder(url, method).params(params)
                    : UrlRequest.newBuilder(url, method).params(params);
            final Request request = builder.tag(tag).build();
            CLIENT.dispatcher().executorService().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Response response = new RealChain(interceptors, 0, request).proceed(request);
                        SimpleResponse<String, Exception> result = new SimpleResponse<>(response.code(), response.body(), null);
                        if (response.code() >= 200 && response.code() < 300) {
                            callback.onResponse(result, response.body());
                        } else {
                            callback.onFailure(String.valueOf(response.code()), result, null);
                        }
                    } catch (IOException e) {
                        callback.onFailure(e.getMessage(), new SimpleResponse<String, Exception>(-1, null, e), e);
                    } finally {
                        callback.onFinish();
                    }
                }
            });
        }
    }

    /** Hands the request to each interceptor in turn, and last to OkHttp. */
    private static final class RealChain implements Chain {
        private final List<Interceptor> interceptors;
        private final int index;
        private final Request request;

        RealChain(List<Interceptor> interceptors, int index, Request request) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response proceed(Request request) throws IOException {
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new RealChain(interceptors, index + 1, request));
            }
            return call(request);
        }
    }

    private static Response call(Request request) throws IOException {
        OkHttpClient.Builder client = CLIENT.newBuilder();
        if (request.connectTimeout() > 0) {
            client.connectTimeout(request.connectTimeout(), TimeUnit.MILLISECONDS);
        }
        if (request.readTimeout() > 0) {
            client.readTimeout(request.readTimeout(), TimeUnit.MILLISECONDS);
        }
        if (request.writeTimeout() > 0) {
            client.writeTimeout(request.writeTimeout(), TimeUnit.MILLISECONDS);
        }
        if (request.proxy() != null) {
            client.proxy(request.proxy());
        }
        if (request.hostnameVerifier() != null) {
            client.hostnameVerifier(request.hostnameVerifier());
        }
        HttpUrl.Builder url = target(request.url().toString()).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        for (java.util.Map.Entry<String, List<Object>> entry : request.params().entrySet()) {
            for (Object value : entry.getValue()) {
                if (request.method().allowBody()) {
                    form.add(entry.getKey(), String.valueOf(value));
                } else {
                    url.addQueryParameter(entry.getKey(), String.valueOf(value));
                }
            }
        }
        okhttp3.Request.Builder call = new okhttp3.Request.Builder().url(url.build()).tag(request.tag());
        if (request.headers() != null) {
            call.headers(request.headers());
        }
        if (request.cacheMode() != null) {
            call.cacheControl(request.cacheMode());
        }
        if (request.method().allowBody()) {
            call.method(request.method().name(), request.body() != null ? request.body() : form.build());
        } else {
            call.method(request.method().name(), null);
        }
        try (okhttp3.Response response = client.build().newCall(call.build()).execute()) {
            return new Response(response.code(), response.body() == null ? "" : response.body().string());
        }
    }

    /** The URL to call: the request's, or the same path on the server of "server.url". */
    static HttpUrl target(String url) {
        HttpUrl parsed = HttpUrl.get(url);
        String server = System.getProperty("server.url");
        if (server == null || server.isEmpty()) {
            return parsed;
        }
        HttpUrl base = HttpUrl.get(server);
        return parsed.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}
