/*
 * Produces lowercase hex MD5 digests of a file's contents or of a string, with an optional key
 * appended to the string. Both paths hash with MessageDigest and write each digest byte as two hex
 * characters, so MD5's 16 bytes become 32 characters. Errors are swallowed: fileMd5 returns an
 * empty string and keyedMd5 returns null.
 */
package com.zenlator.cgmlib.util;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

/**
 * 利用java原生的类java.security实现MD5加密算法
 *
 */
public final class Md5Util {

    /**
     * Used building output as Hex
     */
    private static final char[] DIGITS =
            {
                    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
            };

    /**
     * 计算文件的MD5值
     *
     * @param filePath 文件路径
     * @return 十六进制MD5字符串，失败时为空字符串
     */
    public static String fileMd5(String filePath) {
        // The whole file is mapped read-only and hashed in a single update. Any exception, such as
        // a missing file, yields the empty string.
        FileInputStream in = null;
        try {
            MappedByteBuffer byteBuffer = null;
            File file = new File( filePath);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            FileChannel channel = in.getChannel();
            byteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            md5.update(byteBuffer);
            byte[] temp = md5.digest();
            int j = temp.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (byte byte0 : temp) {
                // byte0 is sign-extended to int, so masking after the unsigned shift keeps only
                // the high nibble. For example, byte 0xAB (-85) gives 0xA and then 0xB, written as
                // "ab".
                str[k++] = DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = DIGITS[byte0 & 0xf];
            }
            in.close();
            return new String(str);
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static String stringMd5(String str) {
        return keyedMd5(str, null);
    }

    public static String keyedMd5(String str, String key) {
        final char hexDigits[] =
                {
                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
                };
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Hashes str with "{key}" appended, so str "abc" with key "k" hashes "abc{k}". The
            // bytes come from the platform default charset.
            md5.update(appendKey(str, key).getBytes());
            byte[] temp = md5.digest();
            int j = temp.length;
            char[] str2 = new char[j * 2];
            int k = 0;
            for (byte byte0 : temp) {
                str2[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str2[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str2);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * A null str counts as empty, and a null or empty key adds nothing, so stringMd5(s) gives the
     * same result as keyedMd5(s, "").
     */
    private static String appendKey(String str, String key) {
        str = str == null ? "" : str;
        if (key != null && !"".equals(key)) {
            str += "{" + key + "}";
        }
        return str;
    }
}
