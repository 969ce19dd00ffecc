package com.zenlator.cgmlib.util;

/** Raw sensor data as stored and uploaded: upper-case hex, two digits a byte. */
public final class ByteUtil {
    private ByteUtil() {
    }

    public static String bytesToString(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
