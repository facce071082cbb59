/*
 * Holds one flag that any code can flip at runtime, since DEBUG is public and not final; the class
 * cannot be instantiated.
 */
package com.my.sdk.stpush.common.inner;

public final class Constants {
    /** The socket layer's own log. */
    public static boolean DEBUG = false;

    private Constants() {
    }
}
