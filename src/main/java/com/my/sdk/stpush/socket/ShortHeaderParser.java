/*
 * Reads the socket reader's 8-byte packet header: the first two bytes, in the byte order passed
 * in, as a short, or 0 when the buffer is null or shorter than 8 bytes.
 */
package com.my.sdk.stpush.socket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import vendor.net.socket.sdk.base.support.protocol.IReaderProtocol;

/**
 * 从包头读取short类型的值，包头长度为8字节
 */
public class ShortHeaderParser implements IReaderProtocol {

    @Override
    public int readHeaderShort(byte[] headerBuf, ByteOrder byteOrder) {
        if (headerBuf == null || headerBuf.length < getHeaderLength()) {
            return 0;
        }
        ByteBuffer buffer = ByteBuffer.wrap(headerBuf);
        buffer.order(byteOrder);
        return buffer.getShort();
    }

    @Override
    public int getHeaderLength() {
        return 8;
    }
}
