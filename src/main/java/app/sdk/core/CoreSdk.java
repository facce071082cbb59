/*
 * Abstract SDK base whose getInstance passes CoreSdk.class to SdkBase.getInstance and returns the
 * result.
 */
package app.sdk.core;

import app.sdk.core.SdkBase;

public abstract class CoreSdk extends SdkBase
{



    public CoreSdk() {

    }

    public static CoreSdk getInstance(){
        return SdkBase.getInstance(CoreSdk.class);
    }




}
