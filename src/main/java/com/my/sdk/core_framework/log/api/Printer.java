/*
 * The sink LogUtils uses instead of logcat when one is given to init.
 */
package com.my.sdk.core_framework.log.api;

/**
 * Where the SDK's log lines go.
 */
public interface Printer {
    void println(int priority, String tag, String message);
}
