/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http;

/** A download under way; cancel() stops it (its callback hears onCancel if it was still running). */
public interface DownloadTask {
    boolean isCancelled();

    void cancel();
}
