/*
 * Socket event adapter that carries two push configs, the Android context and a reusable extras
 * map, and decodes frames. With the 8-byte header the reader uses, a message code sits in bytes
 * 4–5 and a gzip flag in bytes 6–7. parseHeaderCode and parseBody turn those bytes into hex and
 * parse it, and parseBody inflates the body when the flag is 1. sign builds the signature for the
 * connect frame, and parseCode reads a reply's result code.
 */
package com.my.sdk.stpush.socket;

import android.content.Context;

import com.my.sdk.core.socket.client.sdk.client.action.SocketActionAdapter;
import com.my.sdk.core.socket.core.pojo.OriginalData;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.core_framework.utils.HashUtils;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.internal.util.GzipUtils;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketActionWrapper extends SocketActionAdapter {
    private static final String LOG_TAG = "STLOG_SocketActionAdapterWrapper ";

    public static final String CODE_OK = "0";
    public static final int STATUS_OK = 200;
    public PushConfig primaryConfig;
    public PushConfig secondaryConfig;
    /**
     * Shared map: onSocketConnectionSuccess clears and refills it before each connect frame, so it
     * holds only the last one sent.
     */
    public Map<String, Object> extras = new HashMap<>();
    private static final short GZIP_ENABLED = 1;
    private static final int GZIP_TAIL_LENGTH = 2;
    private static final int HEADER_CODE_LENGTH = 4;
    public Context context;

    /**
     * The second argument becomes primaryConfig and the third becomes secondaryConfig;
     * SocketManager passes the server config, then the local one.
     */
    public SocketActionWrapper(Context context, PushConfig pushConfig, PushConfig primaryConfig) {
        this.context = context;
        this.primaryConfig = pushConfig;
        this.secondaryConfig = primaryConfig;
    }

    public short parseHeaderCode(OriginalData originalData) {
        if (EmptyUtils.isEmpty(originalData)) {
            return SocketCodes.ERROR_CODE;
        }
        byte[] headBytes = originalData.getHeadBytes();
        if (EmptyUtils.isEmpty(headBytes)) {
            return SocketCodes.ERROR_CODE;
        }
        if (HEADER_CODE_LENGTH > headBytes.length) {
            return SocketCodes.ERROR_CODE;
        }

        // The third argument is an end index. This takes bytes from 4 up to, not including, length
        // minus 2, which for an 8-byte header is bytes 4 and 5. Example: 00 65 gives "0065",
        // parsed as 101, AUTH_CODE. Headers of 6 bytes or fewer give an empty range and so
        // ERROR_CODE.
        byte[] headerCodeHex = subBytes(headBytes, HEADER_CODE_LENGTH, headBytes.length - GZIP_TAIL_LENGTH);
        if (EmptyUtils.isEmpty(headerCodeHex)) {
            return SocketCodes.ERROR_CODE;
        }
        String headerCodeHexStr = toHex(headerCodeHex);
        return Short.parseShort(headerCodeHexStr, 16);
    }

    public String parseBody(OriginalData originalData) {
        if (EmptyUtils.isEmpty(originalData)) {
            return "";
        }
        String gzipStr;
        boolean isGzip = false;
        byte[] headBytes = originalData.getHeadBytes();
        if (!EmptyUtils.isEmpty(headBytes)) {
            // The last two header bytes are the flag; 00 01 becomes "0001", which equals
            // GZIP_ENABLED. Headers under three bytes give no range and leave isGzip false.
            byte[] isGzipByte = subBytes(headBytes, headBytes.length - GZIP_TAIL_LENGTH, headBytes.length);
            if (!EmptyUtils.isEmpty(isGzipByte)) {
                gzipStr = toHex(isGzipByte);
                isGzip = GZIP_ENABLED == Short.parseShort(gzipStr, 16);
                LogUtils.e(LOG_TAG + "gzipStr" + ">>" + gzipStr + "\nheadBytes.length" + ">>" + headBytes.length + "\nisGzip" + ">>" + isGzip);
            }
        }
        byte[] bodyData = originalData.getBodyBytes();
        if (EmptyUtils.isEmpty(bodyData)) {
            return "";
        }
        if (isGzip) {
            return GzipUtils.decompress(bodyData);
        }
        // Bodies without the flag are decoded as UTF-8.
        return new String(bodyData, Charset.forName("UTF-8"));
    }

    public String sign(String timestamp) {
        if (EmptyUtils.isEmpty(primaryConfig) || EmptyUtils.isEmpty(secondaryConfig) || EmptyUtils.isBlank(timestamp)) {
            return "";
        }
        // Concatenates, with no separators, primaryConfig's app key, secondaryConfig's client id,
        // the timestamp and secondaryConfig's app secret, then hashes the string with
        // HashUtils.digest. It returns empty when either config is missing or the timestamp is
        // blank.
        String value = primaryConfig.getAppKey() + secondaryConfig.getClientId() + timestamp + secondaryConfig.getAppSecret();
        return HashUtils.digest(value);
    }

    public static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder();
        if (buffer != null) {
            for (int i = 0; i < buffer.length; i++) {
                // Masking with 0xFF maps a negative byte into 0–255, so -1 gives "ff".
                // Single-digit results are padded, so 10 gives "0a", keeping two characters per
                // byte. Null input gives an empty string.
                String hex = Integer.toHexString(buffer[i] & 0xFF);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    private byte[] subBytes(byte[] src, int begin, int count) {
        try {
            if (EmptyUtils.isEmpty(src)) {
                return null;
            }
            // Copies only when 0 < begin < end, so a range can never start at index 0; otherwise
            // the result is null. copyOfRange pads with zeros when end passes the array length.
            if (begin > 0 && count > 0 && begin < count) {
                return Arrays.copyOfRange(src, begin, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the top-level "code" field. Blank or non-JSON text gives empty, and optString also
     * gives empty when the field is absent.
     */
    public String parseCode(String bodyData) {
        if (EmptyUtils.isBlank(bodyData)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(bodyData);
            return jsonObject.optString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
