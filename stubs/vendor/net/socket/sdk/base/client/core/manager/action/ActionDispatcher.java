/* Stand-in for the push SDK's socket layer (com.my.sdk.core.socket / vendor.net.socket, not served by any
 * registry): the members its callers use, over java.net.Socket. */
package vendor.net.socket.sdk.base.client.core.manager.action;

/** Socket callbacks, handed to the options' thread mode token as runnables. */
public final class ActionDispatcher {
    private ActionDispatcher() {
    }

    /** One callback to run on the thread the token chooses. */
    public abstract static class ActionRunnable implements Runnable {
    }
}
