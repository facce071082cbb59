/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2;

import java.util.Map;

public class GMConfigUserInfoForSegment {
    private String channel;
    private Map<String, String> customInfos;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setCustomInfos(Map<String, String> customInfos) {
        this.customInfos = customInfos;
    }

    public Map<String, String> getCustomInfos() {
        return customInfos;
    }
}
