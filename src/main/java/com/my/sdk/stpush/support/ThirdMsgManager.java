/*
 * Parses the payload of a tapped vendor notification as an offline message (online false) and
 * hands it to the shared message queue as a single-item list. One eagerly created instance serves
 * all callers and holds no state.
 */
package com.my.sdk.stpush.support;

import android.content.Context;

import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.inner.MsgQueueManager;
import com.my.sdk.stpush.net.parse.MsgParser;

import java.util.Collections;

/**
 * Messages that came through a vendor's channel.
 */
public final class ThirdMsgManager {
    private static final ThirdMsgManager instance = new ThirdMsgManager();

    private ThirdMsgManager() {
    }

    public static ThirdMsgManager getInstance() {
        return instance;
    }

    /**
     * A vendor's notification was tapped: its payload (a pushed message's JSON) goes to the
     * message queue as a pass-through message, since the vendor already showed it. source tells
     * which channel it came from.
     */
    public void addNotifyPenetrateMsg(Context context, int source, String payload) {
        Msg msg = MsgParser.parse(payload, source, false);
        if (msg == null) {
            // Payloads that are not JSON objects are dropped without a trace.
            return;
        }
        // Replaces whatever status the payload itself carried.
        msg.setStatus(Msg.STATUS_PENETRATE);
        MsgQueueManager.getInstance(context).enqueueMsgs(Collections.singletonList(msg));
    }
}
