/* Stand-in for the push SDK's socket layer (com.my.sdk.core.socket / vendor.net.socket, not served by any
 * registry): the members its callers use, over java.net.Socket. */
package com.my.sdk.core.socket.client.sdk.client.action;

import com.my.sdk.core.socket.client.sdk.client.ConnectionInfo;
import com.my.sdk.core.socket.core.iocore.interfaces.IPulseSendable;
import com.my.sdk.core.socket.core.iocore.interfaces.ISendable;
import com.my.sdk.core.socket.core.pojo.OriginalData;

/** What a connection tells its receivers; each callback does nothing until overridden. */
public class SocketActionAdapter {
    public static final String ACTION_CONNECTION_SUCCESS = "action_connection_success";
    public static final String ACTION_CONNECTION_FAILED = "action_connection_failed";
    public static final String ACTION_DISCONNECTION = "action_disconnection";
    public static final String ACTION_READ_COMPLETE = "action_read_complete";
    public static final String ACTION_WRITE_COMPLETE = "action_write_complete";

    public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
    }

    public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
    }

    public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
    }

    public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
    }

    public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
    }

    public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
    }
}
