/*
 * Converts a string into its sent form according to the chosen type: XXTEA output becomes Base64
 * text, AES goes through CodeAES, and NONE returns the data unchanged.
 */
package com.jalnoren.plugin.base.network.helper;

import android.util.Base64;

import com.ralbetec.android.util.CodeAES;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.encrypt.XXTEA;

import java.io.UnsupportedEncodingException;

public class KidsEncryptHelper {

    /**
     * A null type throws NullPointerException at the switch, and a type matched by no case returns
     * the initial empty string.
     */
    public static String encrypt(EncryptTypeEnum encryptTypeEnum,String encryptKey,String tempData) throws UnsupportedEncodingException {
        String result = "";
        switch(encryptTypeEnum) {
            case XXTEA:
                // Both data and key are taken as UTF-8 bytes, and NO_WRAP keeps the Base64 result
                // on one line.
                byte[] encodeData = XXTEA.encrypt(tempData.getBytes("UTF-8"), encryptKey.getBytes("UTF-8"));
                result = Base64.encodeToString(encodeData, Base64.NO_WRAP);
                break;
            case AES:
                try {
                    result = CodeAES.encode(tempData,encryptKey);
                }catch (Exception e){
                    // If AES encoding throws for any reason, the plain input is returned instead
                    // of an error.
                    result = tempData;
                }
                break;
            case NONE:
                result = tempData;
        }
        return result;
    }
}
