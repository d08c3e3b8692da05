package com.drasavik.depin.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密，AES/ECB/PKCS5Padding. The key is the user's 32-character ApiAESKey, used as its UTF-8
 * bytes (32 bytes, i.e. AES-256).
 */
public class CryptoAES {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * @return Base64 of the ciphertext of the UTF-8 text
     */
    public static String encrypt(String key, String data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
