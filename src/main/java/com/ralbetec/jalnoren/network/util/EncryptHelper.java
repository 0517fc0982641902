/*
 * Hashes strings with MD5 and encrypts or decrypts text with AES or with XXTEA plus Base64.
 * encryptWith and decryptWith pick the algorithm from an EncryptTypeEnum or pass the text through
 * for NONE. Each encrypt and decrypt helper catches exceptions and returns its input unchanged. A
 * caller therefore cannot tell from the return value alone whether the transform took place.
 */
package com.ralbetec.jalnoren.network.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.ralbetec.android.util.CodeAES;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.encrypt.MD5;
import com.ralbetec.jalnoren.network.encrypt.XXTEA;

public class EncryptHelper {
    /**
     * 使用 MD5 散列
     *
     * @param source 源数据
     */
    public static String md5(String source) {
        return MD5.md5(source);
    }

    /**
     * 使用 MD5 散列
     *
     * @param source 源数据
     */
    public static String md5(byte[] source) {
        return MD5.md5(source);
    }

    /**
     * AES 加密
     *
     * @param source   源数据
     * @param password key
     */
    public static String encryptByAes(String source, String password) {
        // If CodeAES throws, the source is returned unchanged.
        String result = source;
        try {
            result = CodeAES.encode(source, password);
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    /**
     * AES 解密
     *
     * @param source   源数据
     * @param password key
     */
    public static String decryptByAes(String source, String password) {
        // Both an exception and an empty decode result fall back to the original source, so text
        // that was never encrypted passes through unchanged.
        String result = source;

        try {
            result = CodeAES.decode(source, password);
            if (TextUtils.isEmpty(result)) {
                result = source;
            }
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    /**
     * 判断字符串是否为base64编码
     */
    private static boolean isBase64(String str) {
        // Checks only that the length is a multiple of 4 and that every character is in the Base64
        // alphabet. '=' is accepted in any position, so "ab=c" passes. A null, empty or
        // all-whitespace string is rejected.
        if (str == null || str.trim().length() == 0) {
            return false;
        }

        /** base64编码不是4的倍数，则不是base64编码 */
        if (str.length() % 4 != 0) {
            return false;
        }

        /**
         * base64编码由大小写字母、数字、+ 、/和字符‘=’组成
         */
        char[] strChar = str.toCharArray();
        for (char c : strChar) {
            if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9'
                    || c == '+' || c == '/' || c == '=') {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * XXTEA加密
     *
     * @param source           源数据
     * @param encryptKey       key
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String encryptByXXTEAWithBase64(String source, String encryptKey) {
        String result = source;
        try {
            // XXTEA encrypts the UTF-8 bytes of the source with the UTF-8 bytes of the key. The
            // ciphertext is Base64-encoded without line breaks, and decryptByXXTEAWithBase64
            // decodes it with the same flag.
            byte[] encrypByte = XXTEA.encrypt(source.getBytes("UTF-8"), encryptKey.getBytes("UTF-8"));
            result = Base64.encodeToString(encrypByte, Base64.NO_WRAP);
        } catch (Exception e) {
            // 加密失败后，数据不变
        }
        return result;
    }

    /**
     * xxtea 解密
     *
     * @param source           源数据
     * @param encryptKey       key
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String decryptByXXTEAWithBase64(String source, String encryptKey) {
        // The source comes back unchanged when it fails the Base64 check or when decoding or
        // decryption throws. For example, plain JSON such as {"a":1} fails the alphabet check and
        // is returned as is.
        String result = source;
        try {
            // source 不是base64编码时不做解码，返回原内容
            if (isBase64(source)) {
                byte[] decodeByte = Base64.decode(source, Base64.NO_WRAP);
                byte[] decryptByte = XXTEA.decrypt(decodeByte, encryptKey.getBytes("UTF-8"));
                result = new String(decryptByte, "UTF-8");
            }
        } catch (Exception e) {
            // 解密失败后，返回原内容
        }
        return result;
    }

    /**
     * 根据type选择加密算法
     *
     * @param encryptType 加密类型
     * @param encryptKey  加密 key
     * @param source      源数据
     */
    public static String encryptWith(EncryptTypeEnum encryptType, String encryptKey, String source) {
        // The parameter order here is (type, key, source), while the helpers take (source, key).
        // Any enum constant without a case leaves the empty string, and a null type throws
        // NullPointerException at the switch.
        String result = "";
        switch (encryptType) {
            case AES: {
                result = encryptByAes(source, encryptKey);
                break;
            }
            case XXTEA: {
                result = encryptByXXTEAWithBase64(source, encryptKey);
                break;
            }
            case NONE: {
                result = source;
                break;
            }
        }
        return result;
    }

    /**
     * 根据type选择解密算法
     *
     * @param encryptType 加密类型
     * @param encryptKey  加密 key
     * @param source      源数据
     */
    public static String decryptWith(EncryptTypeEnum encryptType, String encryptKey, String source) {
        // Mirrors encryptWith, including the (type, key, source) order, the empty string for a
        // constant without a case, and the exception on a null type.
        String result = "";
        switch (encryptType) {
            case AES: {
                result = decryptByAes(source, encryptKey);
                break;
            }
            case XXTEA: {
                result = decryptByXXTEAWithBase64(source, encryptKey);
                break;
            }
            case NONE: {
                result = source;
                break;
            }
        }
        return result;
    }
}
