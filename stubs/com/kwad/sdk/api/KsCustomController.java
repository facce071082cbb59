/* Stand-in for the Kuaishou ad SDK (not served by any registry): only what the app calls. */
package com.kwad.sdk.api;

/** The app's privacy switches, asked by the SDK. */
public abstract class KsCustomController {
    public abstract boolean canUseStoragePermission();

    public abstract boolean canUseMacAddress();

    public abstract boolean canUsePhoneState();

    public abstract boolean canUseOaid();

    public abstract boolean canUseNetworkState();

    public abstract boolean canReadInstalledPackages();

    public abstract boolean canReadLocation();
}
