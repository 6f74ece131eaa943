package com.bridarel.knifehit.bounty.base.stat.retrofit.encrypt;

import android.util.Base64;

import app.util.DesDecryptor;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES + Base64 encoding of the server protocol: the mobile parameter is sent encrypted, and the
 * content of every reply comes back encrypted with the same key.
 */
public class DESUtils {
    public static final String KEY = "kh2Bount";

    /**
     * Returns null when the text cannot be encrypted.
     */
    public static String encrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes())));
            return Base64.encodeToString(cipher.doFinal(data.getBytes("utf-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null for null or undecryptable content.
     */
    public static String decrypt(String data) {
        if (data == null) {
            return null;
        }
        try {
            return DesDecryptor.decrypt(data, KEY);
        } catch (Exception e) {
            return null;
        }
    }
}
