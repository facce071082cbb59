/*
 * Hashes text to a hex string with the platform's MessageDigest.
 */
package com.my.sdk.core_framework.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {
    private HashUtils() {
    }

    /**
     * SHA-256 of the text's UTF-8 bytes, as lower-case hex; "" for null.
     */
    public static String digest(String text) {
        if (text == null) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Each byte becomes exactly two hex digits, so the result always has 64
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must offer SHA-256, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
