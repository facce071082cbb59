/* Stand-in for the push SDK's socket layer (com.my.sdk.core.socket / vendor.net.socket, not served by any
 * registry): the members its callers use, over java.net.Socket. */
package vendor.net.socket.sdk.base.client.core.manager;

import com.my.sdk.core.socket.client.sdk.client.connection.ConnectionManager;
import com.my.sdk.core.socket.core.iocore.interfaces.IPulseSendable;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The heartbeat of a connection: pulse() sends the pulse frame now and then every frequency ms;
 * feed() tells it the server answered. When three pulses in a row go unanswered, the next one
 * ends the connection instead (and the reconnect manager opens it again).
 */
public class PulseManager {
    private static final int MAX_MISSED = 3;
    private final ConnectionManager connection;
    private final ScheduledExecutorService timer;
    private final long frequency;
    private volatile IPulseSendable sendable;
    private volatile int missed;
    private ScheduledFuture<?> next;

    public PulseManager(ConnectionManager connection, ScheduledExecutorService timer, long frequency) {
        this.connection = connection;
        this.timer = timer;
        this.frequency = frequency;
    }

    public PulseManager setPulseSendable(IPulseSendable sendable) {
        this.sendable = sendable;
        return this;
    }

    public synchronized void pulse() {
        if (next != null) {
            next.cancel(false);
        }
        send();
        if (!timer.isShutdown()) {
            next = timer.scheduleWithFixedDelay(this::beat, frequency, frequency, TimeUnit.MILLISECONDS);
        }
    }

    public void feed() {
        missed = 0;
    }

    private void beat() {
        if (missed >= MAX_MISSED) {
            missed = 0;
            connection.close();
            return;
        }
        send();
    }

    private void send() {
        if (sendable != null) {
            missed++;
            connection.send(sendable);
        }
    }
}
