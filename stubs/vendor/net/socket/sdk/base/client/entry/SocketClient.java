/* Stand-in for the push SDK's socket layer (com.my.sdk.core.socket / vendor.net.socket, not served by any
 * registry): the members its callers use, over java.net.Socket. */
package vendor.net.socket.sdk.base.client.entry;

import com.my.sdk.core.socket.client.sdk.client.ConnectionInfo;
import com.my.sdk.core.socket.client.sdk.client.connection.ConnectionManager;

/** Opens connections: open(info).option(options) gives the connection, not yet connected. */
public final class SocketClient {
    private SocketClient() {
    }

    public static ConnectionManager open(ConnectionInfo info) {
        return new ConnectionManager(info);
    }
}
