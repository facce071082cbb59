/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad.fullvideo;

import com.bytedance.msdk.api.AdError;

public interface GMFullVideoAdLoadCallback {
    void onFullVideoLoadFail(AdError adError);

    void onFullVideoAdLoad();

    void onFullVideoCached();
}
