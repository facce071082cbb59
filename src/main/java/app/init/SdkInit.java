/*
 * Starts the SDK by passing the context straight to SdkStarter.start.
 */
package app.init;

import android.content.Context;

import app.sdk.core.SdkStarter;

/**
 * 初始化方法
 *
 */
public final class SdkInit {

    /**
     * 初始化SDK
     */
    public static void init(Context context) {
        SdkStarter.start(context);
    }

}
