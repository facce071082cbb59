/* Stand-in for the Kuaishou ad SDK (not served by any registry): only what the app calls. */
package com.kwad.sdk.api;

/** A blank ad; its eCPM is 0. */
public class KsNativeAd {
    public int getECPM() {
        return 0;
    }
}
