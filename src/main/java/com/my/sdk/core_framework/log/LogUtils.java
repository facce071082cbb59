/*
 * Every public logging call goes to print, which checks the static LogConfig, builds the tag and
 * text, and hands the line to the Printer or to logcat. init replaces both statics at once. Until
 * init is called, the default LogConfig applies and lines go to logcat.
 */
package com.my.sdk.core_framework.log;

import android.util.Log;

import com.my.sdk.core_framework.log.api.LogConfig;
import com.my.sdk.core_framework.log.api.Printer;

/**
 * The SDK's logger: prints to logcat, or to the printer given to init, as the LogConfig allows.
 */
public class LogUtils {
    private static Printer printer;
    private static LogConfig logConfig = new LogConfig();

    protected LogUtils() {
    }

    public static void init(Printer printer, LogConfig config) {
        LogUtils.printer = printer;
        LogUtils.logConfig = config;
    }

    public static LogConfig getLogConfig() {
        return logConfig;
    }

    public static void d(Object msg) {
        print(Log.DEBUG, null, msg);
    }

    public static void i(Object msg) {
        print(Log.INFO, null, msg);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void e(Object msg) {
        print(Log.ERROR, null, msg);
    }

    private static void print(int priority, String tag, Object msg) {
        LogConfig config = logConfig;
        // With a null config nothing is filtered; otherwise a line below the level is dropped,
        // e.g. level INFO (4) drops d (DEBUG, 3).
        if (config != null && (!config.isAllowLog() || priority < config.getLevel())) {
            return;
        }
        String prefix = config == null ? "" : config.getTagPrefix();
        // Prefix "App" and tag "Net" give "App-Net", a tag alone stays as it is, and with no
        // prefix and no tag the tag falls back to "sdk".
        String fullTag = prefix + (tag == null ? "" : (prefix.isEmpty() ? "" : "-") + tag);
        if (fullTag.isEmpty()) {
            fullTag = "sdk";
        }
        String text = msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
        if (config != null && config.isAllowClassName()) {
            StackTraceElement[] trace = new Throwable().getStackTrace();
            // trace[0] is print and trace[1] the public method, so trace[2] is the class that
            // called the logger.
            if (trace.length > 2) {
                text = trace[2].getClassName() + ": " + text;
            }
        }
        if (config != null && config.isShowBorders()) {
            text = "---\n" + text + "\n---";
        }
        if (printer != null) {
            printer.println(priority, fullTag, text);
        } else {
            Log.println(priority, fullTag, text);
        }
    }
}
