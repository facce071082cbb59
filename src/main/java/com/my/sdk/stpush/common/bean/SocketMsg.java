/*
 * Turns a map or raw bytes into a wire frame: getSocketMsg serialises the map to JSON and encodes
 * it as UTF-8, and parse lays out header and body in one fresh buffer on every call.
 */
package com.my.sdk.stpush.common.bean;

import com.my.sdk.core.socket.core.iocore.interfaces.ISendable;
import com.my.sdk.stpush.socket.SocketCodes;

import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A frame the client sends: the 8-byte header that ShortHeaderParser and SocketActionWrapper read
 * (body length, two unused bytes, the code, the gzip flag; big-endian), then the body as UTF-8
 * JSON, not compressed.
 */
public class SocketMsg implements ISendable {
    private final short code;
    private final byte[] body;

    protected SocketMsg(short code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    /**
     * The map becomes a JSON object through org.json, and the code goes into the header unchanged.
     */
    public static ISendable getSocketMsg(Map<String, Object> body, short code) {
        return new SocketMsg(code, new JSONObject(body).toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public byte[] parse() {
        // A new ByteBuffer is big-endian, which gives the header its byte order; for a 10-byte
        // body the frame is 18 bytes: length 10, two zero bytes, the code, a zero gzip flag, then
        // the body.
        return ByteBuffer.allocate(SocketCodes.HEADER_SIZE + body.length)
                .putShort((short) body.length).putShort((short) 0).putShort(code).putShort((short) 0)
                .put(body).array();
    }
}
