/*
 * Singleton entry point that turns a setTag call into a dispatched push action and waits for the
 * matching answer. setTag registers a one-off receiver with ReceiverNotifier and dispatches the
 * tag names through ActionDispatcher under a fresh serial number. It then waits on a latch that
 * the receiver releases, and the receiver is always unregistered afterwards.
 */
package com.my.sdk.stpush;

import android.content.Context;
import android.os.Bundle;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.stpush.business.delivery.ReceiverNotifier;
import com.my.sdk.stpush.common.inner.ActionDispatcher;
import com.my.sdk.stpush.open.Tag;
import com.my.sdk.stpush.open.message.CmdMessage;
import com.my.sdk.stpush.open.message.SetTagsCmdMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The push SDK's API for the app.
 */
public final class STPushManager {
    /** What setTag gives when the push server's answer did not come in time. */
    public static final int CODE_TIMEOUT = 100005;
    /**
     * How long setTag blocks its calling thread while it waits for the answer.
     */
    private static final long WAIT_MILLIS = 3000;
    private static final STPushManager instance = new STPushManager();

    private STPushManager() {
    }

    public static STPushManager getInstance() {
        return instance;
    }

    /**
     * Sets the client's tags on the push server (blank names are left out; the names travel
     * joined by ",") and waits up to 3 s for the answer. Gives its code (0 ok, see CmdMessage), or
     * CODE_TIMEOUT.
     */
    public int setTag(Context context, Tag... tags) {
        StringBuilder names = new StringBuilder();
        for (Tag tag : tags) {
            if (tag != null && !EmptyUtils.isBlank(tag.getName())) {
                // Tags "a", " " and "b" travel as "a,b".
                names.append(names.length() == 0 ? "" : ",").append(tag.getName());
            }
        }
        // The serial number lets the receiver ignore answers meant for other setTag calls running
        // at the same time.
        final String sn = UUID.randomUUID().toString();
        // Starts as CODE_TIMEOUT, so a timeout, a JSON error or an interrupt all return it.
        final AtomicInteger code = new AtomicInteger(CODE_TIMEOUT);
        final CountDownLatch answered = new CountDownLatch(1);
        ReceiverNotifier.Receiver receiver = new ReceiverNotifier.Receiver() {
            @Override
            public void onCmdMessage(Context context, CmdMessage message) {
                if (message instanceof SetTagsCmdMessage && sn.equals(message.getSn())) {
                    code.set(message.getCode());
                    answered.countDown();
                }
            }
        };
        // Registered before dispatching, so an answer that arrives quickly is not missed.
        ReceiverNotifier.register(receiver);
        try {
            Bundle bundle = new Bundle();
            bundle.putString("com_my_sdk_stpush_stp_action_data",
                    new JSONObject().put("json_key_sn", sn).put("json_key_tag", names.toString()).toString());
            ActionDispatcher.getInstance().dispatch(context, null, bundle, "com.my.sdk.stpush.action.push_tag_set");
            // The result of await is not read; the code itself shows whether the answer came.
            answered.await(WAIT_MILLIS, TimeUnit.MILLISECONDS);
        } catch (JSONException | InterruptedException e) {
            LogUtils.e(e);
        } finally {
            ReceiverNotifier.unregister(receiver);
        }
        return code.get();
    }
}
