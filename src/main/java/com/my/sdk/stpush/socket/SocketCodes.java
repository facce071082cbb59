/*
 * Protocol constants: the header size, the gzip flag value, the -1 error sentinel and the header
 * message codes.
 */
package com.my.sdk.stpush.socket;

public interface SocketCodes {
    final short HEADER_SIZE = 8;
    final short GZIP_FLAG = 1;
    final short ERROR_CODE = -1;
    final short AUTH_CODE = 101;
    final short PULSE_CODE = 103;
    final short FEED_CODE = 102;
    final short OFFLINE_CODE = 201;
    final short ONLINE_CODE = 202;
}
