/*
 * Reads the whole response body as text and decrypts it with the encryption type configured on
 * BBNetwork and the key from ProjectHelper. The decrypted text is parsed with the Gson adapter, so
 * it must be valid JSON for the target type.
 */
package com.ralbetec.jalnoren.packmanager.net;

import com.google.gson.TypeAdapter;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class DefaultGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;


    public DefaultGsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String encodeBody = EncryptHelper.decryptWith(BBNetwork.getInstance().getEncryptTypeEnum(), ProjectHelper.getBusinessXxteaKey(), value.string());
        return adapter.fromJson(encodeBody);
    }
}
