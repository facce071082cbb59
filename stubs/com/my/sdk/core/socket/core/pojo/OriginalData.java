/* Stand-in for the push SDK's socket layer (com.my.sdk.core.socket / vendor.net.socket, not served by any
 * registry): the members its callers use, over java.net.Socket. */
package com.my.sdk.core.socket.core.pojo;

/** A frame as read: its header and its body. */
public final class OriginalData {
    private final byte[] headBytes;
    private final byte[] bodyBytes;

    public OriginalData(byte[] headBytes, byte[] bodyBytes) {
        this.headBytes = headBytes;
        this.bodyBytes = bodyBytes;
    }

    public byte[] getHeadBytes() {
        return headBytes;
    }

    public byte[] getBodyBytes() {
        return bodyBytes;
    }
}
