/* Stand-in for the push SDK's socket layer (com.my.sdk.core.socket / vendor.net.socket, not served by any
 * registry): the members its callers use, over java.net.Socket. */
package com.my.sdk.core.socket.client.sdk.client.connection;

/**
 * Connects again after a connection failed or was lost (not after disconnect()): after 5 s, then
 * twice as long after each further failure, at most 60 s; a successful connection starts over.
 */
public class DefaultReconnectManager {
    private static final long FIRST_DELAY = 5000L;
    private static final long MAX_DELAY = 60000L;
    private long delay = FIRST_DELAY;

    void onConnected() {
        delay = FIRST_DELAY;
    }

    void onLost(ConnectionManager connection) {
        connection.connectLater(delay);
        delay = Math.min(delay * 2, MAX_DELAY);
    }
}
