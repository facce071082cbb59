/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad.custom.bean;

public class GMCustomInitConfig {
    private final String appId;

    public GMCustomInitConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
