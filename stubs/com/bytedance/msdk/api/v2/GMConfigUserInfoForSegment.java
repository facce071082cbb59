/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2;

import java.util.Map;

public class GMConfigUserInfoForSegment {
    /**
     * Both setters drop their value here; the SDK's class keeps it.
     */
    public void setChannel(String channel) {
    }

    public void setCustomInfos(Map<String, String> customInfos) {
    }
}
