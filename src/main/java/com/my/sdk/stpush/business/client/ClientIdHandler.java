/*
 * Passes a client id to every receiver registered with ReceiverNotifier. With no receiver
 * registered, the id reaches no one.
 */
package com.my.sdk.stpush.business.client;

import android.content.Context;

import com.my.sdk.stpush.business.delivery.ReceiverNotifier;

public final class ClientIdHandler {
    private ClientIdHandler() {
    }

    /**
     * Tells the app the client id the push server gave it.
     */
    public static void onClientId(Context context, String clientId) {
        ReceiverNotifier.notifyClientId(context, clientId);
    }
}
