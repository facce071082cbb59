/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http.download;

/** A download's progress. */
public final class Progress {
    private Progress() {
    }

    public interface Listener {
        void onProgress(int percent, long downloadedBytes, long totalBytes);
    }
}
