/*
 * Decrypts Base64 AES ciphertext with a key taken from the given string and returns the plaintext.
 */
package com.galnonia.whatsappstatus.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesDecrypter {
    public static String decrypt(String privateKey,String value) throws Exception{
        SecretKeySpec sks = null;
            byte[] sha = privateKey.getBytes("UTF-8");
            byte[] finalKey = new byte[16];//AES 128bits = 16bytes = 16 chars
            // The key is fixed at 16 bytes: longer keys are cut off and shorter ones are
            // zero-padded, so a 10-byte key leaves bytes 10 to 15 as zero.
            System.arraycopy(sha, 0, finalKey, 0, Math.min(sha.length, 16));
            sks = new SecretKeySpec(finalKey, "AES");


        // Bare "AES" uses the provider's default mode and padding; any decryption error propagates
        // to the caller as an exception.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, sks);
        byte[] decrypted = cipher.doFinal(Base64.decode(value.getBytes(), Base64.DEFAULT));
        return new String(decrypted);
    }
}
