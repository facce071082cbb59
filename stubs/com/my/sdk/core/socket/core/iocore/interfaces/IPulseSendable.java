/* Stand-in for the push SDK's socket layer (com.my.sdk.core.socket / vendor.net.socket, not served by any
 * registry): the members its callers use, over java.net.Socket. */
package com.my.sdk.core.socket.core.iocore.interfaces;

/** A heartbeat frame. */
public interface IPulseSendable extends ISendable {
}
