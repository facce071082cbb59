/* Stand-in for the push SDK's socket layer (com.my.sdk.core.socket / vendor.net.socket, not served by any
 * registry): the members its callers use, over java.net.Socket. */
package com.my.sdk.core.socket.client.sdk.client.connection;

import com.my.sdk.core.socket.client.sdk.client.ConnectionInfo;
import com.my.sdk.core.socket.client.sdk.client.OkSocketOptions;
import com.my.sdk.core.socket.client.sdk.client.action.SocketActionAdapter;
import com.my.sdk.core.socket.core.iocore.interfaces.IPulseSendable;
import com.my.sdk.core.socket.core.iocore.interfaces.ISendable;
import com.my.sdk.core.socket.core.pojo.OriginalData;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import vendor.net.socket.sdk.base.client.core.manager.PulseManager;
import vendor.net.socket.sdk.base.client.core.manager.action.ActionDispatcher;
import vendor.net.socket.sdk.base.support.log.SocketLog;
import vendor.net.socket.sdk.base.support.protocol.IReaderProtocol;

/**
 * One connection to a socket server. connect() opens it on a thread of its own, which then reads
 * frames (a header of the reader protocol's length, then the body length it gives) until the
 * connection ends. Callbacks go to the registered receivers through the options' thread mode
 * token. A lost connection is opened again by the options' reconnect manager until disconnect().
 */
public class ConnectionManager {
    private final ConnectionInfo info;
    private final CopyOnWriteArrayList<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "socket-timer");
        thread.setDaemon(true);
        return thread;
    });
    private OkSocketOptions options;
    private PulseManager pulseManager;
    private volatile Socket socket;
    private volatile boolean stopped;

    public ConnectionManager(ConnectionInfo info) {
        this.info = info;
    }

    public ConnectionManager option(OkSocketOptions options) {
        this.options = options;
        this.pulseManager = new PulseManager(this, timer, options.getPulseFrequency());
        return this;
    }

    public void registerReceiver(SocketActionAdapter receiver) {
        receivers.addIfAbsent(receiver);
    }

    public void unregisterReceiver(SocketActionAdapter receiver) {
        receivers.remove(receiver);
    }

    public PulseManager getPulseManager() {
        return pulseManager;
    }

    public synchronized void connect() {
        stopped = false;
        Thread thread = new Thread(this::run, "socket-" + info);
        thread.setDaemon(true);
        thread.start();
    }

    /** Closes the connection for good: no reconnect, and the pulses stop. */
    public synchronized void disconnect() {
        stopped = true;
        timer.shutdownNow();
        close();
    }

    synchronized void connectLater(long delay) {
        if (!stopped) {
            timer.schedule(() -> {
                if (!stopped) {
                    connect();
                }
            }, delay, TimeUnit.MILLISECONDS);
        }
    }

    /** Writes a frame; a failed write closes the connection (and the reader reports it). */
    public void send(final ISendable sendable) {
        Socket current = socket;
        if (current == null) {
            return;
        }
        try {
            OutputStream out = current.getOutputStream();
            synchronized (this) {
                out.write(sendable.parse());
                out.flush();
            }
        } catch (IOException e) {
            SocketLog.log("write failed " + e);
            close();
            return;
        }
        dispatch(receiver -> {
            if (sendable instanceof IPulseSendable) {
                receiver.onPulseSend(info, (IPulseSendable) sendable);
            } else {
                receiver.onSocketWriteResponse(info, SocketActionAdapter.ACTION_WRITE_COMPLETE, sendable);
            }
        });
    }

    /** Ends the current socket; its reader then reports the disconnection. */
    public void close() {
        Socket current = socket;
        if (current != null) {
            try {
                current.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void run() {
        Socket current = new Socket();
        try {
            current.connect(new InetSocketAddress(info.getHost(), info.getPort()), options.getConnectTimeoutSecond() * 1000);
        } catch (IOException e) {
            SocketLog.log("connect failed " + e);
            dispatch(receiver -> receiver.onSocketConnectionFailed(info, SocketActionAdapter.ACTION_CONNECTION_FAILED, e));
            lost();
            return;
        }
        socket = current;
        if (stopped) {
            close();
            return;
        }
        if (options.getReconnectionManager() != null) {
            options.getReconnectionManager().onConnected();
        }
        dispatch(receiver -> receiver.onSocketConnectionSuccess(info, SocketActionAdapter.ACTION_CONNECTION_SUCCESS));
        Exception end = null;
        try {
            DataInputStream in = new DataInputStream(current.getInputStream());
            IReaderProtocol protocol = options.getReaderProtocol();
            while (true) {
                byte[] head = new byte[protocol.getHeaderLength()];
                in.readFully(head);
                byte[] body = new byte[Math.max(0, protocol.readHeaderShort(head, options.getReadByteOrder()))];
                in.readFully(body);
                final OriginalData data = new OriginalData(head, body);
                dispatch(receiver -> receiver.onSocketReadResponse(info, SocketActionAdapter.ACTION_READ_COMPLETE, data));
            }
        } catch (IOException e) {
            end = e;
        } finally {
            close();
        }
        final Exception cause = stopped ? null : end;
        dispatch(receiver -> receiver.onSocketDisconnection(info, SocketActionAdapter.ACTION_DISCONNECTION, cause));
        lost();
    }

    private void lost() {
        if (!stopped && options.getReconnectionManager() != null) {
            options.getReconnectionManager().onLost(this);
        }
    }

    private interface Callback {
        void call(SocketActionAdapter receiver);
    }

    private void dispatch(final Callback callback) {
        for (final SocketActionAdapter receiver : receivers) {
            options.dispatch(new ActionDispatcher.ActionRunnable() {
                @Override
                public void run() {
                    callback.call(receiver);
                }
            });
        }
    }
}
