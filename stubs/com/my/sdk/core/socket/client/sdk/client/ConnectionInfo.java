/* Stand-in for the push SDK's socket layer (com.my.sdk.core.socket / vendor.net.socket, not served by any
 * registry): the members its callers use, over java.net.Socket. */
package com.my.sdk.core.socket.client.sdk.client;

/** The address of a socket server. */
public final class ConnectionInfo {
    private final String host;
    private final int port;

    public ConnectionInfo(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
