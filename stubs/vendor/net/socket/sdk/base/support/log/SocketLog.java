/* Stand-in for the push SDK's socket layer (com.my.sdk.core.socket / vendor.net.socket, not served by any
 * registry): the members its callers use, over java.net.Socket. */
package vendor.net.socket.sdk.base.support.log;

/** The socket layer's log: printed to the standard output while debug is on. */
public final class SocketLog {
    private static volatile boolean debug;

    private SocketLog() {
    }

    public static void setDebug(boolean debug) {
        SocketLog.debug = debug;
    }

    public static void log(String msg) {
        if (debug) {
            System.out.println("SocketLog " + msg);
        }
    }
}
