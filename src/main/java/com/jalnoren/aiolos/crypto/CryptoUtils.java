package com.jalnoren.aiolos.crypto;

import com.ralbetec.jalnoren.network.util.EncryptHelper;

/**
 * XXTEA with base64, the protocol's body and header encoding (EncryptHelper does the work).
 */
public class CryptoUtils {
    public static String encrypt(String source, String key) {
        return EncryptHelper.encryptByXXTEAWithBase64(source, key);
    }

    public static String decrypt(String source, String key) {
        return EncryptHelper.decryptByXXTEAWithBase64(source, key);
    }
}
