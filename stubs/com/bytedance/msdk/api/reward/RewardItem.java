/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.reward;

/** The reward a finished reward video grants. */
public class RewardItem {
    private final boolean verify;

    public RewardItem(boolean verify) {
        this.verify = verify;
    }

    public boolean rewardVerify() {
        return verify;
    }
}
