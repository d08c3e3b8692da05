/*
 * Computes MD5 digests as upper-case hex. The hex helper is also used by FileIOUtils for file
 * digests.
 */
package com.drasavik.depin.util;

import java.security.MessageDigest;

/**
 * 摘要工具
 */
public class EncryptUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * MD5，输出大写十六进制（32位）
     */
    public static String encryptMD5ToString(String data) {
        return encryptMD5ToString(data, "");
    }

    /**
     * 加盐MD5：MD5(data + salt)，输出大写十六进制。A null salt counts as empty.
     */
    public static String encryptMD5ToString(String data, String salt) {
        // Null data and null salt both become empty, so MD5(null) is the same as MD5("").
        String text = (data == null ? "" : data) + (salt == null ? "" : salt);
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return bytes2HexString(md5.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            // Returns an empty string on failure instead of throwing.
            return "";
        }
    }

    static String bytes2HexString(byte[] bytes) {
        char[] ret = new char[bytes.length * 2];
        for (int i = 0, j = 0; i < bytes.length; i++) {
            // High nibble first. The mask removes sign extension: byte 0xA5 (-91) >>> 4 gives
            // 0x0FFFFFFA, and & 0x0f leaves 0xA, so the output is "A5".
            ret[j++] = HEX_DIGITS[(bytes[i] >>> 4) & 0x0f];
            ret[j++] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(ret);
    }
}
