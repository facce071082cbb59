/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2;

/**
 * Nothing reads these answers in this stub, because GMAdConfig.Builder drops them, whereas GroMore
 * consults them before using device data.
 */
public abstract class GMPrivacyConfig {
    public String getMacAddress() {
        return "";
    }

    public GMAdConstant.ADULT_STATE getAgeGroup() {
        return GMAdConstant.ADULT_STATE.AGE_ADULT;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isLimitPersonalAds() {
        return false;
    }

    public boolean isCanUseMacAddress() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public boolean appList() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }
}
