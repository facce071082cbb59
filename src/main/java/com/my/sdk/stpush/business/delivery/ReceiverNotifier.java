/*
 * A static registry of the app's receivers, and the fan-out to them: each notify method walks the
 * list and calls the matching hook on every receiver in registration order. notifyCmdMessage first
 * builds the command message by reflection from the given class and then delivers it. The list is
 * copy-on-write, so register and unregister may run during a notify loop; the loop sees the list
 * as it was when the loop began.
 */
package com.my.sdk.stpush.business.delivery;

import android.content.Context;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.open.message.CmdMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Hands what the SDK has for the app to the receivers the app registered: its client id, the
 * answers to its commands, the pass-through messages and the taps on message notifications.
 * Called on the thread the answer arrived on.
 */
public final class ReceiverNotifier {
    /**
     * Static, so a receiver stays registered for the life of the process until unregister removes
     * it.
     */
    private static final CopyOnWriteArrayList<Receiver> receivers = new CopyOnWriteArrayList<>();

    private ReceiverNotifier() {
    }

    public static void register(Receiver receiver) {
        // addIfAbsent compares with equals, so a receiver registered twice still gets one call per
        // event.
        receivers.addIfAbsent(receiver);
    }

    public static void unregister(Receiver receiver) {
        receivers.remove(receiver);
    }

    public static void notifyClientId(Context context, String clientId) {
        for (Receiver receiver : receivers) {
            receiver.onClientId(context, clientId);
        }
    }

    /**
     * Makes the command message of the class from the sn and code of msg; a list among the extras
     * becomes its values.
     */
    public static void notifyCmdMessage(Context context, Msg msg, Class cmdMsgClass, Object... extras) {
        CmdMessage message;
        try {
            // The class needs an accessible no-argument constructor and must be a CmdMessage.
            // Otherwise the error is logged and no receiver hears of the command.
            message = (CmdMessage) cmdMsgClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            LogUtils.e(e);
            return;
        }
        message.setSn(msg.getSn());
        // NumberUtils.toInt gives 0 for null or non-numeric text, e.g. "200" becomes 200 and "ok"
        // becomes 0.
        message.setCode(NumberUtils.toInt(msg.getCode()));
        for (Object extra : extras) {
            // Only List extras are used and other types are ignored. setValues is called once for
            // each List, in order.
            if (extra instanceof List) {
                List<String> values = new ArrayList<>();
                for (Object value : (List<?>) extra) {
                    // String.valueOf turns each element into text, so 5 becomes "5" and a null
                    // element becomes "null".
                    values.add(String.valueOf(value));
                }
                message.setValues(values);
            }
        }
        // Every receiver gets the same message object.
        for (Receiver receiver : receivers) {
            receiver.onCmdMessage(context, message);
        }
    }

    public static void notifyPenetrateMessage(Context context, Msg msg) {
        for (Receiver receiver : receivers) {
            receiver.onPenetrateMessage(context, msg);
        }
    }

    public static void notifyNotificationClicked(Context context, Msg msg) {
        for (Receiver receiver : receivers) {
            receiver.onNotificationClicked(context, msg);
        }
    }

    /**
     * The app's side: override what it wants to hear of.
     */
    public abstract static class Receiver {
        public void onClientId(Context context, String clientId) {
        }

        public void onCmdMessage(Context context, CmdMessage message) {
        }

        public void onPenetrateMessage(Context context, Msg msg) {
        }

        public void onNotificationClicked(Context context, Msg msg) {
        }
    }
}
