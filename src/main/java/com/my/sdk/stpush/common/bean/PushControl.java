/*
 * Immutable after construction: the five flags are set only by the constructor and the getters
 * just read them; the no-argument form keeps every report enabled.
 */
package com.my.sdk.stpush.common.bean;

/**
 * Which statistics reports the push server allows; all are allowed until it says otherwise.
 */
public class PushControl {
    private boolean install = true;
    private boolean active = true;
    private boolean launch = true;
    private boolean online = true;
    private boolean postback = true;

    public PushControl() {
    }

    /**
     * Arguments follow the getter order install, active, launch, online, postback; swapping two
     * booleans still compiles, so callers must keep this order.
     */
    public PushControl(boolean install, boolean active, boolean launch, boolean online, boolean postback) {
        this.install = install;
        this.active = active;
        this.launch = launch;
        this.online = online;
        this.postback = postback;
    }

    public boolean isInstallEnabled() {
        return install;
    }

    public boolean isActiveEnabled() {
        return active;
    }

    public boolean isLaunchEnabled() {
        return launch;
    }

    public boolean isOnlineEnabled() {
        return online;
    }

    public boolean isPostbackEnabled() {
        return postback;
    }
}
