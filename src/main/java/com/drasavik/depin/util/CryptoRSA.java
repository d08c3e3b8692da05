package com.drasavik.depin.util;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import android.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（登录、注册、改密等），RSA/ECB/PKCS1Padding.
 *
 */
public class CryptoRSA {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 用服务端下发的公钥加密
     *
     * @param data      明文（UTF-8）
     * @param publicKey Base64 of the X.509 (SubjectPublicKeyInfo) encoded public key
     * @return Base64 of the ciphertext. Text longer than one block (key bytes - 11) is encrypted
     * block by block and the cipher blocks are joined.
     */
    public static String encryptByPublicKey(String data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.NO_WRAP);
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);

        int maxBlock = (key.getModulus().bitLength() + 7) / 8 - 11;
        byte[] plain = data.getBytes("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < plain.length; offset += maxBlock) {
            int len = Math.min(maxBlock, plain.length - offset);
            out.write(cipher.doFinal(plain, offset, len));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
