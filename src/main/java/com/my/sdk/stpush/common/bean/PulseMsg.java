/*
 * Each instance builds a header-only frame of HEADER_SIZE bytes, since the body is empty;
 * implementing IPulseSendable lets the socket library send it as its heartbeat.
 */
package com.my.sdk.stpush.common.bean;

import com.my.sdk.core.socket.core.iocore.interfaces.IPulseSendable;
import com.my.sdk.stpush.socket.SocketCodes;

/**
 * The heartbeat: a PULSE_CODE frame with no body. The server answers it with FEED_CODE.
 */
public class PulseMsg extends SocketMsg implements IPulseSendable {
    public PulseMsg() {
        super(SocketCodes.PULSE_CODE, new byte[0]);
    }
}
