/*
 * Decrypts a response body with AES and either parses the plaintext through a Gson TypeAdapter or
 * hands back the plaintext itself.
 */
package com.jalnoren.plugin.base.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 负责将Response中的响应体解析为我们想要的类型（JavaBean/String）
 */
final class PackageAesResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    /**
     * TypeAdapter可将JSON字符串，解析为JavaBean/其他类型
     */
    private final TypeAdapter<T> adapter;
    private final Gson gson;

    public PackageAesResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The AES key is the fixed string in this call, not a value read per request.
        String result = EncryptHelper.decryptWith(EncryptTypeEnum.AES,
                "YOUR_PACKAGE_AES_KEY", value.string());
        if (adapter != null) {
            return adapter.fromJson(result);
        } else {
            // Reached only with a null adapter, which the factory passes for String targets, so
            // the unchecked cast yields the decrypted text.
            return (T) result;
        }
    }
}
