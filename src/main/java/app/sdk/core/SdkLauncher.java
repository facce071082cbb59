/*
 * Abstract SdkOptions subtype whose subclasses implement launch from an application Context and an
 * SdkConfig.
 */
package app.sdk.core;

import android.content.Context;

public abstract class SdkLauncher extends SdkOptions {
    private static final String TAG = "c";


    public abstract  SdkLauncher launch(Context appContext, SdkConfig sdkConfig);

}
