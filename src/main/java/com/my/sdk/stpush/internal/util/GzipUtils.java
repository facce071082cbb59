/*
 * Inflates gzip bytes into UTF-8 text through a 1 KB read buffer. Any read failure is logged and
 * turned into an empty string.
 */
package com.my.sdk.stpush.internal.util;

import com.my.sdk.core_framework.log.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

public final class GzipUtils {
    private GzipUtils() {
    }

    /**
     * The UTF-8 text of gzip data; "" when the data is not gzip.
     */
    public static String decompress(byte[] data) {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding happens only after the whole stream is buffered, so a multibyte UTF-8
            // character split across two 1 KB reads is still decoded whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.e(e);
            return "";
        }
    }
}
