/* Stand-in for the push SDK's socket layer (com.my.sdk.core.socket / vendor.net.socket, not served by any
 * registry): the members its callers use, over java.net.Socket. */
package vendor.net.socket.sdk.base.support.protocol;

import java.nio.ByteOrder;

/** How a frame is read: a header of fixed length, which gives the body's length. */
public interface IReaderProtocol {
    int getHeaderLength();

    int readHeaderShort(byte[] header, ByteOrder byteOrder);
}
