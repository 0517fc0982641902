/*
 * Base64 decoding without line wrapping, plus AES string encryption and decryption through BaseBB,
 * with the key fetched again on each call.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.util.Base64;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseBB;

public class WMREncryptUtil {

    public static byte[] base64Decode(byte[] bytes){
        return Base64.decode(bytes, Base64.NO_WRAP);
    }
    public static String enCodeAes(String string){
        String key = BaseBB.getInstance().getAesKey(BBModuleManager.getContext(),"");
        String ret = BaseBB.getInstance().encryptByAes(string, key);
        // Encryption falls back to the plain input when BaseBB returns null, whereas deCodeAes
        // passes a null result straight through.
        if(ret==null){
            ret = string;
        }
        return ret;
    }

    public static String deCodeAes(String string){
        String key = BaseBB.getInstance().getAesKey(BBModuleManager.getContext(),"");
        String ret = BaseBB.getInstance().decryptByAes(string, key);
        return ret;
    }
}
