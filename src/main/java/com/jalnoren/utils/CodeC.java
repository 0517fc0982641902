package com.jalnoren.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Written from its one caller, LogSwitchChecker: the check value a developer's checkLog file must hold to turn the
 * release logs on (the version name under DES with the checker's key, Base64). Only the encoding is written.
 */
public class CodeC {

    public static String encodeDES(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
