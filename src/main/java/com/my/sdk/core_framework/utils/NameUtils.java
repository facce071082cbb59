/*
 * Normalises folder names.
 */
package com.my.sdk.core_framework.utils;

/**
 * Names of the SDK's folders.
 */
public final class NameUtils {
    private NameUtils() {
    }

    /**
     * The folder name for a default name: the name with its blanks trimmed.
     */
    public static String resolve(String name) {
        // " weather " becomes "weather"; null stays null.
        return name == null ? null : name.trim();
    }
}
