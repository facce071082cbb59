/*
 * Mutable settings that LogUtils reads for every line; each config setter returns this, so
 * settings chain in one expression.
 */
package com.my.sdk.core_framework.log.api;

/**
 * Log switches: whether to log, the tag prefix, borders, the caller's class name and the lowest
 * level (android.util.Log priorities, VERBOSE = 2) that is printed.
 */
public class LogConfig {
    /**
     * By default logging is on, with no prefix, borders or class names.
     */
    private boolean allowLog = true;
    private String tagPrefix = "";
    private boolean showBorders;
    private boolean allowClassName;
    /**
     * 2 is VERBOSE, so by default no level is filtered out.
     */
    private int level = 2;

    public LogConfig configAllowLog(boolean allowLog) {
        this.allowLog = allowLog;
        return this;
    }

    public LogConfig configTagPrefix(String tagPrefix) {
        // Null becomes empty, so LogUtils never meets a null prefix when it builds the tag.
        this.tagPrefix = tagPrefix == null ? "" : tagPrefix;
        return this;
    }

    public LogConfig configShowBorders(boolean showBorders) {
        this.showBorders = showBorders;
        return this;
    }

    public LogConfig configAllowClassName(boolean allowClassName) {
        this.allowClassName = allowClassName;
        return this;
    }

    public LogConfig configLevel(int level) {
        this.level = level;
        return this;
    }

    public boolean isAllowLog() {
        return allowLog;
    }

    public String getTagPrefix() {
        return tagPrefix;
    }

    public boolean isShowBorders() {
        return showBorders;
    }

    public boolean isAllowClassName() {
        return allowClassName;
    }

    public int getLevel() {
        return level;
    }
}
