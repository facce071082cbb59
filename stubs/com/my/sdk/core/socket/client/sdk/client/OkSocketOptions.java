/* Stand-in for the push SDK's socket layer (com.my.sdk.core.socket / vendor.net.socket, not served by any
 * registry): the members its callers use, over java.net.Socket. */
package com.my.sdk.core.socket.client.sdk.client;

import com.my.sdk.core.socket.client.sdk.client.connection.DefaultReconnectManager;

import java.nio.ByteOrder;

import vendor.net.socket.sdk.base.client.core.manager.action.ActionDispatcher;
import vendor.net.socket.sdk.base.support.protocol.IReaderProtocol;

/** How a connection behaves; headers are read in big-endian order. */
public final class OkSocketOptions {
    private DefaultReconnectManager reconnectionManager;
    private int connectTimeoutSecond = 5;
    private long pulseFrequency = 60000L;
    private ThreadModeToken callbackThreadModeToken;
    private IReaderProtocol readerProtocol;

    private OkSocketOptions() {
    }

    public DefaultReconnectManager getReconnectionManager() {
        return reconnectionManager;
    }

    public int getConnectTimeoutSecond() {
        return connectTimeoutSecond;
    }

    public long getPulseFrequency() {
        return pulseFrequency;
    }

    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    public ByteOrder getReadByteOrder() {
        return ByteOrder.BIG_ENDIAN;
    }

    /** Runs a callback through the token, or on the calling thread without one. */
    public void dispatch(ActionDispatcher.ActionRunnable task) {
        if (callbackThreadModeToken == null) {
            task.run();
        } else {
            callbackThreadModeToken.handleCallbackEvent(task);
        }
    }

    /** Chooses the thread the callbacks run on. */
    public abstract static class ThreadModeToken {
        public abstract void handleCallbackEvent(ActionDispatcher.ActionRunnable task);
    }

    public static final class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        public Builder setReconnectionManager(DefaultReconnectManager manager) {
            options.reconnectionManager = manager;
            return this;
        }

        public Builder setConnectTimeoutSecond(int seconds) {
            options.connectTimeoutSecond = seconds;
            return this;
        }

        /** Frames are read and written whole; the package size is not needed. */
        public Builder setReadPackageBytes(int bytes) {
            return this;
        }

        public Builder setWritePackageBytes(int bytes) {
            return this;
        }

        public Builder setPulseFrequency(long millis) {
            options.pulseFrequency = millis;
            return this;
        }

        public Builder setCallbackThreadModeToken(ThreadModeToken token) {
            options.callbackThreadModeToken = token;
            return this;
        }

        public Builder setReaderProtocol(IReaderProtocol protocol) {
            options.readerProtocol = protocol;
            return this;
        }

        public OkSocketOptions build() {
            return options;
        }
    }
}
