package com.zenlator.cgmlib.util;

import android.util.Base64;

import java.util.Arrays;

/** The pairing token: the 6-byte id followed by the 10-byte key, kept as Base64 text. */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** The token bytes of a pairing: id then key. */
    public static byte[] transform(byte[] id, byte[] key) {
        byte[] k = key == null ? new byte[0] : key;
        byte[] out = Arrays.copyOf(id, id.length + k.length);
        System.arraycopy(k, 0, out, id.length, k.length);
        return out;
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /** Bytes from (inclusive) to to (exclusive); zero-padded past the end. */
    public static byte[] copyRange(byte[] data, int from, int to) {
        return Arrays.copyOfRange(data, from, to);
    }

    public static String toHex(byte[] data) {
        return ByteUtil.bytesToString(data);
    }
}
