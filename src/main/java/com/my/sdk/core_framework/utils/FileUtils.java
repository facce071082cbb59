/*
 * Null-safe existence checks on the file system.
 */
package com.my.sdk.core_framework.utils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean isDirExists(String path) {
        // False both for a missing path and for a path that names a plain file.
        return path != null && new File(path).isDirectory();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.isFile();
    }
}
