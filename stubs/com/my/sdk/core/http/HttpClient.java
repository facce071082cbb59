/* Stand-in for the SDK's HTTP layer (com.my.sdk.core.http, not served by any registry): downloads,
 * handed on to OkHttp. */
package com.my.sdk.core.http;

import android.os.Handler;
import android.os.Looper;

import com.my.sdk.core.http.download.FileCallback;
import com.my.sdk.core.http.download.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * Downloads a URL (sent to "server.url" as Http does) to folder/fileName on OkHttp's worker
 * threads; progress and the callback are told on the main thread.
 */
public final class HttpClient {
    public static final HttpClient INSTANCE = new HttpClient();

    private HttpClient() {
    }

    public Download downloadFile(String url) {
        return new Download(url);
    }

    public static final class Download implements DownloadTask {
        private final String url;
        private String folder;
        private String fileName;
        private Progress.Listener listener;
        private volatile boolean cancelled;
        private volatile boolean done;
        private volatile Call call;

        Download(String url) {
            this.url = url;
        }

        public Download folder(String folder) {
            this.folder = folder;
            return this;
        }

        public Download fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Download progressListener(Progress.Listener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadTask start(final FileCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            final File file = new File(folder, fileName);
            call = Http.CLIENT.newCall(new Request.Builder().url(Http.target(url)).build());
            main.post(callback::onStart);
            Http.CLIENT.dispatcher().executorService().execute(() -> {
                try (okhttp3.Response response = call.execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    write(body, file, main);
                    done = true;
                    main.post(() -> {
                        callback.onComplete();
                        callback.onResult(file.getPath());
                    });
                } catch (IOException e) {
                    file.delete();
                    main.post(() -> {
                        if (cancelled) {
                            callback.onCancel();
                        } else {
                            callback.onError(e);
                        }
                    });
                }
            });
            return this;
        }

        private void write(ResponseBody body, File file, Handler main) throws IOException {
            file.getParentFile().mkdirs();
            long total = body.contentLength();
            long read = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (cancelled) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    if (listener != null && total > 0) {
                        final int percent = (int) (read * 100 / total);
                        final long bytes = read;
                        main.post(() -> listener.onProgress(percent, bytes, total));
                    }
                }
            }
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        /** Stops a running download; a finished one stays as it is. */
        @Override
        public void cancel() {
            cancelled = true;
            if (!done && call != null) {
                call.cancel();
            }
        }
    }
}
