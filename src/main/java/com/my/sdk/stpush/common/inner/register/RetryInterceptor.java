/*
 * Wraps each outgoing request so that its parameters are replaced by a single encoded, optionally
 * signed parameter. After an IOException it re-runs the chain until the retry budget is spent.
 * intercept calls signRequest on the chain's current request for every attempt, so each retry is
 * rebuilt and re-encoded. retryCount is instance state that every retry decrements and nothing
 * resets, so one instance gives at most that many retries over its lifetime.
 */
package com.my.sdk.stpush.common.inner.register;

import android.annotation.SuppressLint;

import com.my.sdk.core.http.BodyRequest;
import com.my.sdk.core.http.Params;
import com.my.sdk.core.http.Request;
import com.my.sdk.core.http.RequestMethod;
import com.my.sdk.core.http.Response;
import com.my.sdk.core.http.Url;
import com.my.sdk.core.http.UrlRequest;
import com.my.sdk.core.http.connect.Interceptor;
import com.my.sdk.core.http.connect.chain.Chain;
import com.my.sdk.stpush.common.base.BaseDeviceInfo;
import com.my.sdk.stpush.net.parse.ResponseParser;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RetryInterceptor implements Interceptor {
    /**
     * Remaining retries; total attempts are this value plus one.
     */
    private int retryCount;
    private boolean useSign = false;
    private boolean signBodyOnly = false;

    public RetryInterceptor() {
        // The no-argument form neither retries nor signs.
        this(0, true, false, false);
    }

    /**
     * Retries on I/O errors up to {@code retryCount} times and signs the request.
     */
    public RetryInterceptor(int retryCount) {
        this(retryCount, true, true, false);
    }

    public RetryInterceptor(int retryCount, boolean useSign) {
        // With useSign false the parameters are still encoded, just without a signature.
        this(retryCount, true, useSign, false);
    }

    public RetryInterceptor(int retryCount, boolean useSign, boolean signBodyOnly) {
        this(retryCount, true, useSign, signBodyOnly);
    }

    /**
     * @param retryCount    retry count
     * @param retry         whether allow retry
     * @param useSign       whether sign
     * @param signBodyOnly  encode the parameters without the signature
     */
    private RetryInterceptor(int retryCount, boolean retry, boolean useSign, boolean signBodyOnly) {
        // A retry flag of false forces zero retries; all the public constructors pass true.
        if (retry) {
            this.retryCount = retryCount;
        } else {
            this.retryCount = 0;
        }

        this.signBodyOnly = signBodyOnly;
        this.useSign = useSign;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public Response intercept(Chain chain) throws IOException {
        try {
            // Example with RetryInterceptor(2): the first IOException drops the count to 1 and
            // recurses, the second drops it to 0, and the third is rethrown to the caller.
            return chain.proceed(signRequest(chain.request()));
        } catch (IOException e) {
            if (retryCount > 0) {
                --retryCount;
                return intercept(chain);
            } else {
                throw e;
            }
        }
    }

    /**
     * Rebuilds the request with its parameters replaced by the encoded, optionally signed payload.
     */
    private Request signRequest(Request request) {
        if (request == null) {
            return null;
        }

        // headers and tmpHeaders hold the request parameters, not the HTTP headers, which are
        // copied separately below.
        RequestMethod method = request.method();
        Url uri = request.url();
        Params headers = request.params();
        Set<Map.Entry<String, List<Object>>> headSet = headers.entrySet();
        // The builder is copied and then cleared, so it starts empty and ends up holding only the
        // encoded parameter.
        Params.Builder tmpHeaders = Params.newBuilder().addAll(headers);
        tmpHeaders.clear();
        String sign = null;

        if (useSign) {
            // The signature is computed over the original parameter entries, before encoding.
            sign = BaseDeviceInfo.signParams(headSet);
        }

        if (signBodyOnly) {
            // With signBodyOnly set, the payload is encoded without the signature even when one
            // was computed.
            tmpHeaders.add("rOSwHu", ResponseParser.encode(headers));
        } else {
            tmpHeaders.add("rOSwHu", ResponseParser.encode(headers, sign));
        }

        Request.Builder baseBuilder;

        // Methods that allow a body get a BodyRequest builder so the original body can be carried
        // over; all others get a UrlRequest builder.
        if (method.allowBody()) {
            baseBuilder = BodyRequest.newBuilder(uri, method);
        } else {
            baseBuilder = UrlRequest.newBuilder(uri, method);
        }

        // Transport settings and the tag are copied so that the rebuilt request matches the
        // original apart from its parameters.
        baseBuilder.headers(request.headers())
                .proxy(request.proxy())
                .sslSocketFactory(request.sslSocketFactory())
                .hostnameVerifier(request.hostnameVerifier())
                .connectTimeout(request.connectTimeout())
                .readTimeout(request.readTimeout())
                .cacheMode(request.cacheMode())
                .writeTimeout(request.writeTimeout())
                .tag(request.tag());

        if (baseBuilder instanceof BodyRequest.Builder) {
            BodyRequest.Builder builder = (BodyRequest.Builder) baseBuilder;
            return builder.body(request.body())
                    .params(tmpHeaders.build())
                    .build();
        } else {
            UrlRequest.Builder builder = (UrlRequest.Builder) baseBuilder;
            return builder.params(tmpHeaders.build()).build();
        }
    }
}
