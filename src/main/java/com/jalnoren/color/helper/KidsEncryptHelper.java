/*
 * Turns request and response text into cipher text and back with
 * ColoringBusinessAesHeader.AES_KEY, choosing XXTEA, AES or no change from the EncryptTypeEnum
 * passed in. decrypt undoes encrypt for the same type: XXTEA output is Base64 without line breaks,
 * and decrypt only tries XXTEA when isBase64 accepts the input. Decryption failures return the
 * input unchanged instead of throwing.
 */
package com.jalnoren.color.helper;

import android.text.TextUtils;
import android.util.Base64;

import com.jalnoren.color.net.ColoringBusinessAesHeader;
import com.ralbetec.android.util.CodeAES;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.encrypt.XXTEA;

import java.io.UnsupportedEncodingException;

/**
 * 对请求和返回数据进行加密的帮助类
 */
public class KidsEncryptHelper {

    /**
     * XXTEA encodes text and key as UTF-8 and Base64-encodes the result with NO_WRAP. XXTEA has no
     * catch, so its exceptions reach the caller, while an AES failure returns the plain data. Any
     * other enum constant yields an empty string.
     */
    public static String encrypt(EncryptTypeEnum encryptType, String data) throws UnsupportedEncodingException {
        switch (encryptType) {
            case XXTEA:
                return Base64.encodeToString(XXTEA.encrypt(data.getBytes("UTF-8"), ColoringBusinessAesHeader.AES_KEY.getBytes("UTF-8")), Base64.NO_WRAP);
            case AES:
                try {
                    return CodeAES.encode(data, ColoringBusinessAesHeader.AES_KEY);
                } catch (Exception e) {
                    return data;
                }
            case NONE:
                return data;
            default:
                return "";
        }
    }

    /**
     * Every failure path returns the input unchanged, so callers cannot tell undecryptable text
     * from plain text. An empty AES result also falls back to the input, and unknown types give an
     * empty string.
     */
    public static String decrypt(EncryptTypeEnum encryptType, String data) {
        switch (encryptType) {
            case XXTEA:
                try {
                    // Input that is not Base64, such as plain JSON, is returned as is without
                    // trying XXTEA.
                    if (isBase64(data)) {
                        final byte[] decryptByte = XXTEA.decrypt(Base64.decode(data, Base64.NO_WRAP), (ColoringBusinessAesHeader.AES_KEY.getBytes("UTF-8")));
                        return new String(decryptByte, "UTF-8");
                    } else { // 不是base64
                        return data;
                    }
                } catch (Exception e) {
                    return data;
                }
            case AES:
                try {
                    String decodeResult = CodeAES.decode(data, ColoringBusinessAesHeader.AES_KEY);
                    return TextUtils.isEmpty(decodeResult) ? data : decodeResult;
                } catch (Exception e) {
                    return data;
                }
            case NONE:
                return data;
            default:
                return "";
        }
    }

    /**
     * 检查字符串是否为Base64.
     *
     * @param str 检查的字符串.
     * @return true 如果字符串是Base64.
     */
    public static boolean isBase64(String str) {

        // Null, empty and whitespace-only strings are rejected.
        if (str == null || str.trim().length() == 0) {
            return false;
        }

        // Padded Base64 comes in four-character groups: "QUJD" (4 chars) passes this check, but
        // "QUI" (3 chars) fails.
        if (str.length() % 4 != 0) {
            return false;
        }

        char[] strChars = str.toCharArray();

        for (char c : strChars) {
            // Only the standard alphabet plus '=' is accepted. '=' may appear at any position, and
            // the URL-safe '-' and '_' fail.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '+' || c == '/' || c == '=') {
                continue;
            }
            return false;
        }

        return true;
    }
}
