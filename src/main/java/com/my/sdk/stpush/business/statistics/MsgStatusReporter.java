/*
 * Sends a "status" event with the status, the message id and the message type through
 * StatisticsManager, with no listener. With no context in PushSettings, nothing is sent.
 */
package com.my.sdk.stpush.business.statistics;

import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.inner.PushSettings;

/**
 * Reports a message's status to the push statistics ("1": the SDK received it).
 */
public final class MsgStatusReporter {
    private MsgStatusReporter() {
    }

    public static void report(String status, Msg msg) {
        StatisticsManager.getInstance().send(PushSettings.getInstance().getAnyContext(), "status", null,
                "status", status, "msgId", msg.getMsgId(), "msgType", String.valueOf(msg.getMsgType()));
    }
}
