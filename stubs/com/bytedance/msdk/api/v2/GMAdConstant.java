/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2;

public class GMAdConstant {
    public enum ADULT_STATE { AGE_ADULT, AGE_UNDER_ADULT }

    public enum AdIsReadyStatus { AD_IS_READY, AD_IS_NOT_READY }
}
