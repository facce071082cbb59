/*
 * Builds the two kinds of Bundle the push core understands, each tagged with a type string under
 * KEY_TYPE. PushCoreReceiver reads the same keys and type strings back, so both sides must keep
 * them identical.
 */
package com.my.sdk.stpush.common.inner;

import android.os.Bundle;

import com.my.sdk.stpush.common.bean.Msg;

/**
 * The bundles that reach the push core (PushCoreReceiver) through NetworkUtils: the type under
 * KEY_TYPE, a message's JSON under KEY_MSG.
 */
public final class PushBundleFactory {
    public static final String KEY_TYPE = "com_my_sdk_stpush_bundle_type";
    public static final String KEY_MSG = "com_my_sdk_stpush_bundle_msg";
    /** An activity of the main process resumed. */
    public static final String TYPE_MAIN_PROCESS_LIFECYCLE = "main_process_lifecycle";
    /** The user tapped a message's notification. */
    public static final String TYPE_NOTIFICATION_CLICK = "notification_click";

    private PushBundleFactory() {
    }

    public static Bundle buildMainProcessLifecycleBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, TYPE_MAIN_PROCESS_LIFECYCLE);
        return bundle;
    }

    public static Bundle buildNotificationClickBundle(Msg msg) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, TYPE_NOTIFICATION_CLICK);
        // Only the JSON travels; the receiver rebuilds the Msg from it with MsgParser, so only
        // what the JSON holds survives the trip.
        bundle.putString(KEY_MSG, msg.getJson());
        return bundle;
    }
}
