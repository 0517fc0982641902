package com.ralbetec.android.base.module;

import android.content.Context;

public interface ISignature {

    /**
     * 生成 签名需要的 私有key
     *
     * @param context context
     * @return key
     */
    String getSecretKey(Context context);

    String getXXTeaKey(Context context);


    /**
     * 获取 AES 密钥
     *
     * @param context context
     * @param postfix postfix
     * @return result
     */
    String getAesKey(Context context, String postfix);

    /**
     * Key and message are strings, so the ciphertext must be returned in a string encoding.
     */
    String encryptByAes(String key, String msg);

    String decryptByAes(String key, String msg);

}
