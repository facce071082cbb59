/*
 * Fixed build constants for a non-debug release build in the normal channel, version code 30, name
 * 2.4.2.
 */
package app.sdk.core;

public final class SdkBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.my.sdk.core_framework";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "normal";
    public static final int VERSION_CODE = 30;
    public static final String VERSION_NAME = "2.4.2";
}
