/*
 * Encrypts and decrypts text symmetrically. Both directions build the same AES key from a string
 * through keyOf, so a body encoded with one key string decodes only with that same string. The
 * ciphertext travels as single-line Base64.
 */
package com.ralbetec.android.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for request and response bodies: AES/ECB/PKCS5Padding with the key's UTF-8 bytes
 * (zero-padded or cut to 16, 24 or 32 bytes), Base64 text without line breaks.
 */
public final class CodeAES {

    private CodeAES() {
    }

    private static SecretKeySpec keyOf(String key) {
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        // Rounds the byte length up to the next AES key size. A 20-byte key becomes 24 bytes with
        // four trailing zeros, and anything over 32 bytes is cut to 32.
        int size = raw.length <= 16 ? 16 : raw.length <= 24 ? 24 : 32;
        return new SecretKeySpec(Arrays.copyOf(raw, size), "AES");
    }

    public static String encode(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
        byte[] out = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decode(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
        byte[] out = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }
}
