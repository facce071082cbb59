/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http.connect.chain;

import com.my.sdk.core.http.Request;
import com.my.sdk.core.http.Response;

import java.io.IOException;

/** The rest of the way for a request; proceed may be called again to send it again. */
public interface Chain {
    Request request();

    Response proceed(Request request) throws IOException;
}
