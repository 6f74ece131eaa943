/*
 * Decrypts Base64 text with DES, using a key made from the string's bytes, and returns the plain
 * text decoded as UTF-8.
 */
package app.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesDecryptor {
    /**
     * DESKeySpec uses the first eight key bytes and throws if there are fewer; data that does not
     * decrypt to valid padding makes doFinal throw, and both pass to the caller.
     */
    public static String decrypt(String data, String key) throws Exception {
        DESKeySpec dks = new DESKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        byte[] r = Base64.decode(data, Base64.DEFAULT);
        return new String(cipher.doFinal(r), "utf-8");
    }
}
