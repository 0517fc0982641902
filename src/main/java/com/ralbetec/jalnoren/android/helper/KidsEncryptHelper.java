/*
 * Static helpers that pick XXTEA with Base64, AES, or passthrough according to EncryptTypeEnum.
 * The decrypt helpers return the input unchanged when decryption fails or does not apply. XXTEA
 * encryption lets the encoding exception propagate, while AES encryption catches failures. The md5
 * overloads delegate to MD5.
 */
package com.ralbetec.jalnoren.android.helper;

import android.annotation.TargetApi;
import android.text.TextUtils;
import android.util.Base64;

import com.ralbetec.android.util.CodeAES;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.encrypt.MD5;
import com.ralbetec.jalnoren.network.encrypt.XXTEA;

import java.io.UnsupportedEncodingException;

public class KidsEncryptHelper {

    /**
     * 先base64解码，再使用XXTEA解密
     */
    @TargetApi(8)
    public static String decryptByXXTEAWithBase64(String content, String encodingKey) {
        try {
            // Text that does not look like Base64 is returned as it is, so plain responses pass
            // through. Any exception, such as a null key or a failed decryption, also returns the
            // original content.
            if (isBase64Encoded(content)) {
                byte[] temp = Base64.decode(content, Base64.NO_WRAP);
                return new String(XXTEA.decrypt(temp, encodingKey.getBytes("UTF-8")), "UTF-8");
            }
        } catch (Exception e) {

        }
        return content;
    }

    /**
     * aes解密
     */
    public static String decryptByAes(String content, String encodingKey) {
        try {
            String result = CodeAES.decode(content, encodingKey);
            // An empty AES result is treated as a failure and the input is returned.
            if (TextUtils.isEmpty(result)) {
                return content;
            }
            return result;
        } catch (Exception e) {
            return content;
        }
    }

    /**
     * 解密
     */
    public static String decryptWith(EncryptTypeEnum encryptType, String encodingKey, String content) {
        // A null encryptType throws NullPointerException. A constant without a case here returns
        // an empty string.
        switch (encryptType) {
            case XXTEA:
                return decryptByXXTEAWithBase64(content, encodingKey);
            case AES:
                return decryptByAes(content, encodingKey);
            case NONE:
                return content;
        }
        return "";
    }

    /**
     * 格式校验
     */
    private static boolean isBase64Encoded(String content) {
        // Requires a non-blank string whose length is a multiple of four and that uses only the
        // standard Base64 characters. For example "QUJD" passes, while "QUJ" (length 3) and
        // strings containing '-' or '_' fail.
        if (content == null || content.trim().length() == 0 || content.length() % 4 != 0) {
            return false;
        }
        for (char c : content.toCharArray()) {
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || (c == '+') || (c == '/') || (c == '=')) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * 使用XXTEA加密，再base64编码
     */
    @TargetApi(8)
    public static String encryptByXXTEAWithBase64(String content, String encodingKey) throws UnsupportedEncodingException {
        // Both strings are encoded as UTF-8. NO_WRAP keeps the Base64 output on a single line with
        // no line breaks.
        byte[] temp = XXTEA.encrypt(content.getBytes("UTF-8"), encodingKey.getBytes("UTF-8"));
        return Base64.encodeToString(temp, Base64.NO_WRAP);
    }

    /**
     * aes加密
     */
    public static String encryptByAes(String content, String encodingKey) {
        // On any exception the plain input is returned unchanged.
        try {
            return CodeAES.encode(content, encodingKey);
        } catch (Exception e) {
            return content;
        }
    }

    /**
     * 加密
     */
    public static String encryptWith(EncryptTypeEnum encryptType, String encodingKey, String content) throws
            UnsupportedEncodingException {
        switch (encryptType) {
            case XXTEA:
                return encryptByXXTEAWithBase64(content, encodingKey);
            case AES:
                return encryptByAes(content, encodingKey);
            case NONE:
                return content;
        }
        return "";
    }

    public static String md5(String source) {
        return MD5.md5(source);
    }

    public static String md5(byte[] source) {
        return MD5.md5(source);
    }

}
