/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry). */
package com.my.sdk.core.http.download;

/**
 * What a download tells, on the main thread: onStart; then onComplete and onResult(the file's
 * path) once the file is written, or onError, or onCancel.
 */
public abstract class FileCallback {
    public void onStart() {
    }

    public void onCancel() {
    }

    public void onResult(String path) {
    }

    public void onComplete() {
    }

    public void onError(Exception e) {
    }
}
